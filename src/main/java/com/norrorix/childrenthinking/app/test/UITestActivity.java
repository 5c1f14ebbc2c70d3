/*
 * Test screen for a star animation and a device check dialog. After the first layout pass, two
 * one-shot global layout listeners record where ivStar and gifStar sit. The donghua button sends
 * message 1 to handler, which starts the gif. Two seconds later it pauses the gif and animates
 * gifStar from the screen centre to ivStar's recorded position while shrinking it. The
 * wangluozhangchang button builds a DeviceCheckDialog.
 */
package com.norrorix.childrenthinking.app.test;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.base.BaseActivity;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.DeviceCheckDialog;
import unnamed.DeviceInfo;
import unnamed.ScreenInfo;

/**
 * 测试用
 *
 * ui相关，动画
 */
public class UITestActivity extends BaseActivity {
    @BindView(R.id.wangluozhangchang)
    Button wangluozhangchang;
    @BindView(R.id.donghua)
    Button donghua;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.gif_star)
    GifImageView gifStar;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    /**
     * Set in initView and read on every animation frame to find the screen centre.
     */
    ScreenInfo screenInfo;

    GifDrawable gifDrawable;
    /**
     * Target of the fly-back animation, filled by ivStar's first layout pass; before that pass
     * both values are 0.
     */
    float starX, starY;
    float firstStarX, firstStarY, firstStarRotation;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 starts the gif and queues message 2 two seconds later, so the gif
                // plays for that long before the movement begins.
                case 1:
                    gifDrawable.start();
                    sendEmptyMessageDelayed(2, 2000);
                    break;
                case 2:
                    gifDrawable.pause();
                    // Values run from 0 to 1000 over 2000 ms with the default ease-in-out timing.
                    // Each frame uses f = value / 1000.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1000);
                    animator.setDuration(2000);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            // The left edge moves from the screen centre at f = 0 to the recorded
                            // star position at f = 1. With width 1080 and starX 100, f = 0.5 gives
                            // x = 540 - 440 * 0.5 = 320.
                            gifStar.setX(screenInfo.getWidth() / 2 - ((screenInfo.getWidth() / 2 - starX) * value / 1000));
                            gifStar.setY(screenInfo.getHeight() / 2 - ((screenInfo.getHeight() / 2 - starY) * value / 1000));
                            // Scale falls from 4 to 0, so the star ends at zero size; at f = 0.5
                            // it is 2.
                            gifStar.setScaleX(4 - (4 * value / 1000));
                            gifStar.setScaleY(4 - (4 * value / 1000));
                            gifStar.setRotation(gifStar.getRotation() + (1440 * value / 1000));
                            gifStar.requestLayout();
                        }
                    });
                    animator.start();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uitest;
    }

    @Override
    public void initData() {

    }

    /**
     * Needs the views already bound, as it reads gifStar's drawable.
     */
    @Override
    public void initView() {
        screenInfo = new ScreenInfo(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight(), DeviceInfo.getStatusBarHeight(), DeviceInfo.getNavBarHeight());
        Log.i(tag, "getIntentData: " + screenInfo.toString());

        // The gif_star drawable must be a GifDrawable, or this cast throws. It is stopped
        // so it does not run before message 1.
        gifDrawable = (GifDrawable) gifStar.getDrawable();
        gifDrawable.stop();
    }

    @Override
    public void initListeners() {
        //原始星星位置
        ivStar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getX and getY are only meaningful after layout, which is why they are read here.
                // The listener then removes itself, so later layouts do not move the target.
                starX = ivStar.getX();
                starY = ivStar.getY();
                Log.i(tag, "onGlobalLayout: " + "x：" + starX + "y：" + starY);
                //移除监听
                ivStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //gif起始位置
        gifStar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Records gifStar's starting position and rotation in the same way, once.
                firstStarX = gifStar.getX();
                firstStarY = gifStar.getY();
                firstStarRotation = gifStar.getRotation();
                Log.i(tag, "onGlobalLayout: " + "firstX：" + firstStarX + "firstY：" + firstStarY);
                //移除监听
                gifStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @OnClick({R.id.wangluozhangchang, R.id.donghua})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wangluozhangchang:
                //测试：网络检测框
                new DeviceCheckDialog(UITestActivity.this);
                break;
            case R.id.donghua:
                // Each press queues one message 1, which starts the two-step sequence again.
                handler.sendEmptyMessage(1);
                break;
        }
    }
}
