/*
 * Keeps a stack of tip views inside a LinearLayout and animates the layout's height as tips are
 * added. addTip shows the container, appends the view and, over 500 ms, grows the height from 45
 * dp per earlier tip to 45 dp per tip now shown. removeView takes a tip out and hides the
 * container once the list is empty. showTemporary adds a tip and removes it when a 2-second
 * animator ends. remind makes a tip blink. The views list tracks only the tips added through this
 * class.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LinearLayoutAnimator {
    /**
     * Its size drives the height in addTip, so it must match the tips actually shown.
     */
    List<View> views = new ArrayList<>();
    ViewHandler handler = new ViewHandler(this);
    LinearLayout container;

    public LinearLayoutAnimator(LinearLayout layout) {
        this.container = layout;
    }

    public void addTip(View view) {
        container.setVisibility(View.VISIBLE);
        views.add(view);
        container.addView(view);

        Log.i("LinearLayoutAddViewAnim", "addView: " + view.getHeight());
        Log.i("LinearLayoutAddViewAnim", "addView: " + view.getMeasuredHeight());

        HeightEvaluator evaluator = new HeightEvaluator(container);
        // Every tip is assumed to be 45 dp tall. Adding the third tip, for example, animates from
        // 90 dp to 135 dp, converted to pixels.
        ViewGroup.LayoutParams startParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.dpToPx(45) * (views.size() - 1)));
        ViewGroup.LayoutParams endParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(45) * (views.size()));

        // The "layoutParams" property makes the animator call container.setLayoutParams on each
        // frame with the value HeightEvaluator returns.
        ObjectAnimator animator = ObjectAnimator.ofObject(container, "layoutParams", evaluator, startParams, endParams);
        //动画时间
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(500);
        set.start();
    }

    public void removeView(View view) {
        container.removeView(view);
        views.remove(view);
        // The height is not animated down here. The next addTip makes the container visible again
        // and restarts its height from the current tip count.
        if (views.size() == 0) container.setVisibility(View.GONE);
    }

    public void remind(View view) {
        // Values 0 to 12 over 2000 ms, so each step takes about 167 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 12);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                Log.i("LinearLayoutAddViewAnim", "onAnimationUpdate: " + value);
                if (view == null) return;

                // Only values 0 to 6 toggle the view, even ones visible and odd ones invisible.
                // Values 7 to 12 change nothing, so blinking takes about the first second.
                if (value <= 6) {
                    if (value % 2 == 0) view.setVisibility(View.VISIBLE);
                    else view.setVisibility(View.INVISIBLE);
                }
            }
        });
        valueAnimator.start();
    }

    public void showTemporary(View view) {
        addTip(view);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 12);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                Log.i("LinearLayoutAddViewAnim", "onAnimationUpdate: " + value);
                if (view == null) return;

                // ValueAnimator delivers its end value when it finishes, so the tip is removed
                // after about 2 seconds.
                if (value == 12) {
                    removeView(view);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Animates only the height of the container's own LayoutParams.
     */
    class HeightEvaluator implements TypeEvaluator{
        LinearLayout container;

        public HeightEvaluator(LinearLayout container) {
            this.container=container;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (ViewGroup.LayoutParams) startValue, (ViewGroup.LayoutParams) endValue);
        }

        /**
         * 需要执行动画的属性处理方式
         */
        public android.view.ViewGroup.LayoutParams interpolate(float fraction, android.view.ViewGroup.LayoutParams vfrom, android.view.ViewGroup.LayoutParams vto) {
            // Reusing the container's current params keeps its width and other layout fields; only
            // the height is replaced.
            android.view.ViewGroup.LayoutParams result = container.getLayoutParams();
            // Linear: fraction 0.5 from 90 to 135 gives 90 + 45 * 0.5 = 112 after truncation.
            result.height = (int) (vfrom.height + (vto.height - vfrom.height) * fraction);
            return result;
        }
    }


    /**
     * Static, and holding the animator only through a WeakReference, so a queued message does not
     * keep the animator alive.
     */
    static class ViewHandler extends Handler {
        WeakReference<LinearLayoutAnimator> ownerRef;

        ViewHandler(LinearLayoutAnimator owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinearLayoutAnimator owner = ownerRef.get();
            // The owner may already have been garbage-collected.
            if (owner == null) {
                return;
            }

        }
    }
}
