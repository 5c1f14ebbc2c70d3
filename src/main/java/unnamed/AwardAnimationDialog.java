/*
 * Adds a 50 dp GIF view to the given ConstraintLayout, animates it for four seconds and then
 * removes it. The constructor reads the parent's centre and the award button's centre, adds and
 * places the view, and then starts both timers at once, so the parent and button must already be
 * laid out. One ValueAnimator drives position, scale and rotation by value bands. Meanwhile
 * DelayHandler, fed delayed messages 1 and 3, starts the GIF, rewinds and pauses it through a
 * chained message 2, and finally detaches the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;

import com.norrorix.childrenthinking.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 奖励动图的放大、旋转并飞向按钮的动画
 *
 */
public class AwardAnimationDialog {
    GifDrawable awardDrawable;
    GifImageView awardView;
    ConstraintLayout parentLayout;
    float startX, startY, targetX, targetY;
    Context context;
    DelayHandler handler = new DelayHandler(this);

    public AwardAnimationDialog(
            ConstraintLayout parentLayout, View awardButton, Context context) {

        this.context = context;
        this.parentLayout = parentLayout;
        // Integer division happens before widening, so a 1081 px wide parent gives 540, not 540.5.
        // A parent that is not yet laid out reports 0, which puts the start at (-50, -50).
        float parentCenterX = parentLayout.getWidth() / 2;
        float parentCenterY = parentLayout.getHeight() / 2;
        int[] array = new int[2];
        awardButton.getLocationInWindow(array);
        // getLocationInWindow gives the top-left corner, so adding half the size gives the centre.
        // For example, a button at x 900 with width 120 gives targetX 960.
        targetX = array[0] + awardButton.getWidth() / 2;
        targetY = array[1] + awardButton.getHeight() / 2;
        startX = parentCenterX - 50;
        startY = parentCenterY - 50;
        addAwardView();
        awardView.setX(startX);
        awardView.setY(startY);
        startAnimation();
    }

    private void startAnimation() {
        awardDrawable.pause();

        // Values run from 0 to 4000 over 4000 ms, but the default easing does not advance them
        // evenly in time, so the bands below track value, not exact milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 4000);
        valueAnimator.setDuration(4000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Grows from scale 1 to 4 in place; value 500 gives 2.5. Values from 1000 through
                // 2000 match no band, so the view holds its last state there.
                if (value < 1000) {
                    awardView.setX(startX);
                    awardView.setY(startY);
                    awardView.setScaleX(1 + value * 3 / 1000);
                    awardView.setScaleY(1 + value * 3 / 1000);
                } else if (value > 2000 && value <= 3000) {
                    // Rebased to 0..1000, the view moves linearly toward the target, both ends
                    // shifted a further 50 px up-left. It shrinks from 1.8 to 0.6, so value 2500
                    // puts it halfway at scale 1.2.
                    value -= 2000;
                    awardView.setX(startX - (startX - targetX) * value / 1000 - 50);
                    awardView.setY(startY - (startY - targetY) * value / 1000 - 50);
                    awardView.setScaleX(1.8f - value * 1.8f / 1500);
                    awardView.setScaleY(1.8f - value * 1.8f / 1500);
                    // The rotation follows the value, reaching 960 degrees at value 3000.
                    awardView.setRotation(1440 * value / 1500);
                } else if (value > 3000 && value <= 3500) {
                    // At the target the spin is dropped and the view pops from scale 0 to 2; value
                    // 3250 gives 1.
                    awardView.setRotation(0);
                    awardView.setScaleX(2f * (value - 3000) / 500);
                    awardView.setScaleY(2f * (value - 3000) / 500);
                } else if (value > 3500) {
                    // Shrinks from 2 back to 0 by value 4000, so the view is already invisible
                    // before message 3 removes it.
                    awardView.setScaleX(2f - (value - 3500) * 2 / 500);
                    awardView.setScaleY(2f - (value - 3500) * 2 / 500);
                }
                awardView.requestLayout();
            }
        });
        valueAnimator.start();
        // Message 3 lands one second after the animator's 4000 ms end.
        handler.sendEmptyMessageDelayed(1, 1000);
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    private void addAwardView() {
        awardView = new GifImageView(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DensityUtil.dpToPx(50f), DensityUtil.dpToPx(50f));
        awardView.setLayoutParams(layoutParams);
        awardView.setId(View.generateViewId());
        parentLayout.addView(awardView);

        try {
            awardDrawable = new GifDrawable(context.getResources(), R.drawable.gif_self_award);
            awardView.setImageDrawable(awardDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(parentLayout);
        set.connect(awardView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(awardView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        // This second BOTTOM connection replaces the first, anchoring the view bottom-right with a
        // 100 dp bottom margin; setX/setY then move it away from there.
        set.connect(awardView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DensityUtil.dpToPx(100f));
        set.applyTo(parentLayout);
    }

    class DelayHandler extends Handler {
        int state = 0;
        WeakReference<AwardAnimationDialog> ref;

        DelayHandler(AwardAnimationDialog dialog) {
            ref = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref.get() == null) {
                return;
            }
            // 1: 播放动图；2: 回到首帧并暂停；3: 移除动图视图
            switch (msg.what) {
                case 1:
                    awardDrawable.start();
                    // Chaining message 2 from here lets the GIF play for about one second after it
                    // starts.
                    sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:
                    awardDrawable.seekTo(0);
                    awardDrawable.pause();
                    break;
                case 3:
                    parentLayout.removeView(awardView);
                    break;
                default:
                    break;
            }
        }
    }
}
