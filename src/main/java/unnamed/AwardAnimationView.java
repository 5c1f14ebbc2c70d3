/*
 * Plays a four-second award effect: a 50 dp GIF view is added to the given ConstraintLayout at a
 * start point, grows, waits, then spins and shrinks on its way to the centre of a target view,
 * pops back up and shrinks away before being removed. The constructor computes both points and
 * calls addGifView, which creates the view and loads the drawable, before startAnimation, which
 * needs gifView and gifDrawable set. A ValueAnimator drives position, scale and rotation.
 * AnimationHandler runs on timers alongside it to start and rewind the GIF frames, then detaches
 * the view and clears the static running flag.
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

public class AwardAnimationView {

    GifImageView gifView;
    ConstraintLayout layout;
    Context context;

    GifDrawable gifDrawable;

    /**
     * Window coordinates of the target view's centre, where the spinning phase heads.
     */
    float endX;
    float endY;

    /**
     * The start point passed to the constructor, less 50 px on each axis.
     */
    float startX;
    float startY;

    AnimationHandler handler = new AnimationHandler(this);

    /**
     * Static, so every instance shares it; this class clears it when a run removes its view.
     */
    public static boolean running = false;

    public AwardAnimationView(ConstraintLayout layout, float startX, float startY, View view,Context context) {

        this.context = context;
        this.layout = layout;

        int[] locations = new int[2];
        view.getLocationInWindow(locations);

        // Integer halves are used: a view at window x 20 that is 101 px wide gives endX 20 + 50 =
        // 70.
        endX = locations[0] + view.getWidth() / 2;
        endY = locations[1] + view.getHeight() / 2;

        this.startX = startX - 50;
        this.startY = startY - 50;

        addGifView();
        gifView.setX(this.startX);
        gifView.setY(this.startY);

        startAnimation();
    }

    private void startAnimation(){

        gifDrawable.getDuration();

        // Range and duration are both 4000, so the value reads roughly as milliseconds. The
        // default accelerate-decelerate interpolator bends the timing, so the value does not line
        // up exactly with the handler's fixed delays.
        ValueAnimator animator = ValueAnimator.ofFloat(0,4000);
        animator.setDuration(4000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();

                // Phase one holds the start point and grows the scale from 1 to 1.8; at value 500
                // the scale is 1.4. Values from 1000 to 2000 match no branch, so the view stays as
                // it was for that stretch.
                if(value < 1000){
                    gifView.setX(startX);
                    gifView.setY(startY);
                    gifView.setScaleX(1 + 0.8f * value/1000);
                    gifView.setScaleY(1 + 0.8f * value/1000);

                }
                else if(value > 2000 && value <= 3000) {
                    // Phase three moves in a straight line toward the end point, less a further 50
                    // px. With startX 250 and endX 100, subValue 500 gives 250 − 75 − 50 = 125,
                    // and subValue 1000 lands on endX − 50. Meanwhile the scale falls from 1.8 to
                    // 0 and the rotation reaches 1440°, four full turns.
                    float subValue = value - 2000;
                    gifView.setX(startX - subValue  * (startX - endX)/1000 - 50);
                    gifView.setY(startY - subValue  * (startY - endY)/1000 - 50);
                    gifView.setScaleX(1.8f - subValue * 1.8f/1000);
                    gifView.setScaleY(1.8f - subValue * 1.8f/1000);
                    gifView.setRotation(subValue * 1440/1000);

                }else if (value > 3000 && value <= 3500){

                    // Phase four resets the rotation and grows the scale from 0 back to 1.8 at the
                    // end point; at value 3250 the scale is 0.9.
                    gifView.setRotation(0);
                    gifView.setScaleX((value - 3000) * 1.8f/500);
                    gifView.setScaleY((value - 3000) * 1.8f/500);

                }else if (value > 3500){

                    // The last phase shrinks the scale from 1.8 to 0 by value 4000, so the view is
                    // invisible before message 3 removes it.
                    gifView.setScaleX(1.8f - (value - 3500) * 1.8f/500);
                    gifView.setScaleY(1.8f - (value - 3500) * 1.8f/500);

                }

                gifView.requestLayout();
            }
        });
        animator.start();

        // Message 1 at 1 s, when the growth ends, starts the GIF. Message 3 at 4 s, when the
        // animator ends, removes the view.
        handler.sendEmptyMessageDelayed(1,1000);//开始播放
        handler.sendEmptyMessageDelayed(3,4000);//移除
    }

    /**
     * Creates the view, attaches it to the layout and loads the award GIF. If loading throws, the
     * exception is only printed and gifDrawable stays null.
     */
    private void addGifView(){
        gifView = new GifImageView(context);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtil.dpToPx(50),DensityUtil.dpToPx(50));

        gifView.setLayoutParams(params);
        // A generated id is needed because ConstraintSet addresses views by id.
        gifView.setId(View.generateViewId());

        layout.addView(gifView);

        try {
            gifDrawable = new GifDrawable(context.getResources(),R.drawable.gif_other_award);
            gifView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //约束位置
        ConstraintSet set = new ConstraintSet();
        // Cloning first keeps the constraints of the layout's other children when applyTo writes
        // the set back.
        set.clone(layout);
        set.connect(gifView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
        set.connect(gifView.getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT);
        // Re-connecting the same bottom side replaces the earlier bottom connection and adds a 100
        // dp margin. The constructor's setX/setY calls then move the view from this anchored place
        // to the start point.
        set.connect(gifView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM, DensityUtil.dpToPx(100));
        set.applyTo(layout);
    }

    //消息处理器
    class AnimationHandler extends Handler {
        /**
         * Weak link to the owning instance, so handleMessage can stop working once the owner has
         * been collected.
         */
        WeakReference<AwardAnimationView> outer;
        int counter = 0;
        /**
         * super() binds the handler to the Looper of the thread that constructs it, so instances
         * must be created on a thread with a Looper.
         */
        AnimationHandler(AwardAnimationView owner) {
            super();
            outer = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (outer != null && outer.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    gifDrawable.start();//开始
                    // Lets the GIF play for one second, then message 2 rewinds it to frame 0 and
                    // pauses it there for the rest of the run.
                    sendEmptyMessageDelayed(2,1000);
                    break;
                case 2:
                    gifDrawable.seekTo(0);
                    gifDrawable.pause();

                    break;
                case 3:
                    // Removes the view and resets the flag, ending the run.
                    layout.removeView(gifView);
                    running = false;
                    break;
                default:
                    break;

            }
        }
    }

}
