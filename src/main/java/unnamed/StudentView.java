/*
 * Builds and drives one student's tile: an inflated layout, a WebRTC renderer fed by the student's
 * video track, the name, the star count and an animated position image. With gestures enabled, a
 * single tap shows an operations panel that a handler hides 2 seconds after the last interaction.
 * Double taps, the mute and operate checkboxes and the star button report to
 * StudentActionListener. enterStage and exitStage go through the StageLayoutManager singleton,
 * which flips the on-stage flag and moves the item view between the parent layout and a seat.
 * setLeaving ties both to whether the student is present.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrorix.childrenthinking.R;

import java.lang.ref.WeakReference;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * 控制学生布局
 */
public class StudentView {
    private String studentId;
    private String localUserId;
    private String studentName;
    private int starCount;
    private boolean enableGesture;
    private ImageView positionImage, leaveImage, starImage;
    private ImageView videoLoseImage;
    private boolean selected = false;
    /**
     * When true, updatePosition only loads the image and skips the entrance animation; only
     * setPositionLoaded changes it.
     */
    private boolean positionLoaded = false;
    private boolean onStage = false;
    private boolean hasVideo = false;//是否有视频流
    /**
     * A Handler built with no Looper binds to the constructing thread's looper, so this object
     * must be created on a thread that has one.
     */
    private OperateHideHandler mainHandler = new OperateHideHandler(this);
    /**
     * Follows the mute checkbox, but only when a listener is set at the moment it changes.
     */
    private boolean muted;//是否已禁言
    private boolean operated;//是否已拥有操作权限
    /**
     * The student's home layout, whose background level marks state: enterStage sets 1, and
     * setLeaving sets 2 when leaving and 3 when back.
     */
    private RelativeLayout parentLayout;// 父布局
    Context context;
    private int awardCount = 0;
    GestureDetector gestureDetector;
    int mIv_positionWidth;
    float mIv_positionX;
    private SurfaceViewRenderer videoRenderer;//视频渲染器
    /**
     * The seat StageLayoutManager assigns; the item view moves between this layout and
     * parentLayout.
     */
    private RelativeLayout frameLayout;
    private EglBase eglBase;
    private ConstraintLayout operatesLayout;
    private RelativeLayout contentLayout;
    private TextView nameText, starCountText;
    private CheckBox operateCheck, muteCheck;
    private Button starButton;
    private CardView cardView;
    VideoTrack videoTrack;
    private View itemView;
    /**
     * Starts true, so a new tile stays hidden, enterStage refuses it and showAll skips it until
     * setLeaving(false) is called.
     */
    private boolean leaving = true;//是否掉线
    private StudentActionListener listener;
    /**
     * Static, with a weak reference, so hide messages queued for 2 seconds do not keep the
     * StudentView reachable; a cleared reference drops the message.
     */
    static class OperateHideHandler extends Handler {

        WeakReference<StudentView> ownerRef;

        OperateHideHandler(StudentView owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudentView owner = ownerRef.get();
            if (owner == null)
                return;
            switch (msg.what) {
                case 0:
                    owner.operatesLayout.setVisibility(View.GONE);
                    break;
            }

        }
    }

    public void setParentLayout(RelativeLayout layout) {
        this.parentLayout = layout;
        // Re-applies the current leaving state so the new parent's background level and the item's
        // visibility match it.
        setLeaving(leaving);
    }

    public RelativeLayout getFrameLayout() {
        return frameLayout;
    }

    public void setFrameLayout(RelativeLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public void setListener(StudentActionListener listener) {
        this.listener = listener;
    }
    public StudentView(Context context, EglBase eglBase, String studentId, String localUserId, String studentName, int starCount, boolean enableGesture, RelativeLayout parentLayout, VideoTrack videoTrack,StudentActionListener listener) {
        this.studentId = studentId;
        this.localUserId = localUserId;
        this.context = context;
        this.eglBase = eglBase;
        this.studentName = studentName;
        this.starCount = starCount;
        this.enableGesture = enableGesture;
        this.parentLayout = parentLayout;
        this.videoTrack = videoTrack;
        this.listener = listener;
        // Views are inflated and bound before initState, which uses them, and the renderer is
        // initialised there before any track adds it as a sink. The item starts hidden until
        // setLeaving(false).
        inflateItem(context);
        itemView.setVisibility(View.GONE);
        initState();
        if (videoTrack != null) videoTrack.addSink(videoRenderer);
        setupListeners();
        // The local user's own tile is mirrored; localUserId must not be null, since equals is
        // called on it.
        if (localUserId.equals(studentId))
            videoRenderer.setMirror(true);
        else
            videoRenderer.setMirror(false);
    }

    //初始化视屏渲染器和参数
    private void initState() {
        positionImage.setVisibility(View.VISIBLE);
        muted = false;
        starCountText.setText("" + starCount);
        // A null or empty name leaves the layout's default text in place.
        if (studentName != null && !studentName.equals("")) {
            nameText.setText("" + studentName);
        }
        operatesLayout.setVisibility(View.GONE);
        videoRenderer.init(eglBase.getEglBaseContext(), null);
    }

    //加载布局资源文件
    private void inflateItem(Context context) {
        itemView = View.inflate(context, R.layout.item_live_lesson_student, null);
        bindViews();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Frees the renderer initState set up; the view is not used after this.
     */
    public void release() {
        videoRenderer.release();
    }

    /**
     * The previous track stops drawing here. A null track is stored but attaches no sink.
     */
    public void setVideoTrack(VideoTrack videoTrack) {
        if (this.videoTrack != null) this.videoTrack.removeSink(videoRenderer);
        this.videoTrack = videoTrack;
        if (videoTrack != null) videoTrack.addSink(videoRenderer);
    }

    public void setOperateChecked(boolean checked) {
        operateCheck.setChecked(checked);
    }

    public void setupListeners() {
        // With gestures disabled no listener is attached at all, so the checkboxes and star button
        // still react on screen but report nothing.
        if (!enableGesture)
            return;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {//处理双击事件
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null)
                    listener.onDoubleTap(studentId);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {//处理单击事件，参数
                // Removing pending message 0 before posting a new one restarts the 2000 ms timer,
                // so the panel hides 2 seconds after the last tap or control change.
                operatesLayout.setVisibility(View.VISIBLE);
                mainHandler.removeMessages(0);
                mainHandler.sendEmptyMessageDelayed(0, 2000);
                return super.onSingleTapConfirmed(e);
            }
        });

        //禁言事件
        muteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mainHandler.removeMessages(0);
                mainHandler.sendEmptyMessageDelayed(0, 2000);
                if (listener != null) {
                    muted = isChecked;
                    listener.onMuteChanged(studentId, isChecked);
                    Log.i("Student", "禁言onCheckedChanged: " + isChecked);
                }
            }
        });

        //操作权限事件
        operateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mainHandler.removeMessages(0);
                mainHandler.sendEmptyMessageDelayed(0, 2000);
                if (listener != null) {
                    listener.onOperateChanged(studentId, isChecked);
                    operated = isChecked;
                    Log.i("Student", "操作onCheckedChanged: " + isChecked);
                }
            }
        });

        //奖励的触发事件
        starButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeMessages(0);
                mainHandler.sendEmptyMessageDelayed(0, 2000);
                if (listener != null) {
                    // Awards within 2000 ms of the previous one are dropped, timed from
                    // construction for the first. Created at 0 ms, clicks at 1500, 2100 and 3000
                    // ms give one award, at 2100.
                    long now = System.currentTimeMillis();
                    if (now - lastAwardTime < 2000) {
                        return;
                    }
                    lastAwardTime = now;
                    listener.onAward(studentId);
                    // starCount is not changed here; addStar raises it.
                    Log.i("Student", "奖励onCheckedChanged: starNum" + starCount);
                }
            }
        });

        //设置手势
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Log.i("Student", "onTouch: 点击");
                // Every touch goes to the detector and is consumed here.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // These calls run after the listeners are attached. A box that starts checked reports
        // false to the listener, while an unchecked one fires nothing, since CompoundButton only
        // calls back on a change.
        operateCheck.setChecked(false);
        muteCheck.setChecked(false);
    }

    long lastAwardTime = System.currentTimeMillis();
    private void bindViews() {
        cardView = itemView.findViewById(R.id.cv_layout);
        videoRenderer = itemView.findViewById(R.id.svr_students);
        nameText = itemView.findViewById(R.id.tv_student_name);
        starCountText = itemView.findViewById(R.id.tv_star_amount);
        operatesLayout = itemView.findViewById(R.id.cl_operates);
        contentLayout = itemView.findViewById(R.id.rl);
        operateCheck = itemView.findViewById(R.id.cb_operate);
        muteCheck = itemView.findViewById(R.id.cb_mute);
        starButton = itemView.findViewById(R.id.btn_star);
        positionImage = itemView.findViewById(R.id.iv_position);
        leaveImage = itemView.findViewById(R.id.iv_leave);
        starImage = itemView.findViewById(R.id.iv_star);
        videoLoseImage = itemView.findViewById(R.id.iv_student_video_lose);
    }

    public void setPositionVisibility(int visibility) {
        positionImage.setVisibility(visibility);
    }
    /**
     * 进入讲台
     */
    public void enterStage() {
        // The parent background is set to level 1 before any check. A leaving student re-applies
        // setLeaving, which hides the item and sets level 2, and is not seated; otherwise
        // joinStage seats the student unless the stage is full.
        parentLayout.getBackground().setLevel(1);
        if (isLeaving()) {
            setLeaving(leaving);
            return;
        }
        if (onStage){
            return;
        }
        if (!StageLayoutManager.getInstance().joinStage(this,false)) {
            return;
        }
        onStage = true;
        leaveImage.setVisibility(View.GONE);
    }
    /**
     * 离开讲台
     */
    public void exitStage(boolean notLocked) {
        if (!onStage)
            return;
        // notLocked is passed as leaveStage's force flag, so true leaves even while showAll has
        // locked the stage.
        StageLayoutManager.getInstance().leaveStage(this,notLocked);
        onStage = false;
        leaveImage.setVisibility(View.GONE);
    }

    public String getStudentId() {
        return studentId;
    }

    public VideoTrack getVideoTrack() {
        return videoTrack;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isLeaving() {
        return leaving;
    }

    public boolean isOnStage() {
        return onStage;
    }

    public void setOnStage(boolean b) {
        // Only the flag changes; StageLayoutManager calls this and then moves the views itself in
        // layoutStage.
        this.onStage = b;

    }

    public RelativeLayout getParentLayout() {
        return parentLayout;
    }

    public void addStar() {
        starCount++;
        starCountText.setText("" + starCount);
    }

    // -- set/getter -------------------------------------------------------------------------
    public void performOperate(boolean checked) {
        // setChecked fires the operate listener only when the state actually changes and gestures
        // were enabled.
        operateCheck.setChecked(checked);
    }

    public boolean isOperateChecked() {
        return operateCheck.isChecked();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMuteChecked(boolean checked) {
        muteCheck.setChecked(checked);
    }

    /**
     * 加载学生站位
     */
    public void updatePosition(Context context, String imageUrl) {
        Log.i("Student", "updatePosition: " + imageUrl);
        Glide.with(context).load(imageUrl).into(positionImage);
        if (positionLoaded)
            return;
        positionImage.setVisibility(View.VISIBLE);
        positionImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIv_positionX = positionImage.getX();
                mIv_positionWidth = positionImage.getWidth();
                // A width of 1 or less means the image is not sized yet; the listener stays
                // registered and tries again on the next layout pass.
                if (mIv_positionWidth <= 1) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Student", "mIv_positionX:" + mIv_positionX + "mIv_positionWidth:" + mIv_positionWidth);
                        // Values run 0 to 1000 over 3000 ms, and with the default easing 500 falls
                        // at the midpoint. Up to 500 the image slides right one width from startX
                        // and fades in, reaching alpha 1 at 500; after that it scales from 0.8 to
                        // 1.25. Example: x 200 and width 100 give startX 100, and value 250 puts
                        // the image at x 150 with alpha 0.5.
                        final float startX = (mIv_positionX - mIv_positionWidth);
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1000);
                        valueAnimator.setDuration(3000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (int) animation.getAnimatedValue();
                                if (value <= 500) {
                                    positionImage.setX((float) (startX + mIv_positionWidth / 500.0 * value));
                                    positionImage.setAlpha(0.002f * value);
                                } else {
                                    float curScale = 0.8f + 0.0009f * (value - 500);
                                    positionImage.setScaleX(curScale);
                                    positionImage.setScaleY(curScale);
                                }
                            }
                        });
                        valueAnimator.start();
                    }
                });
                // Removed only after a usable width is read, so each call starts the animation at
                // most once.
                positionImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    public boolean isPositionLoaded() {
        return positionLoaded;
    }

    public void setPositionLoaded(boolean positionLoaded) {
        this.positionLoaded = positionLoaded;
    }

    public View getStarImage() {
        return starImage;
    }

    /**
     * 礼物飞的动画控制
     */
    public void showOtherAwardAnim(ConstraintLayout layout, Context context) {
        int[] location = new int[2];
        // The point is the centre of contentLayout in window coordinates; half sizes use integer
        // division, so location (100, 40) with width 301 gives x 250.
        contentLayout.getLocationInWindow(location);
        float x = location[0] + contentLayout.getWidth() / 2;
        float y = location[1] + contentLayout.getHeight() / 2;
        Log.i("Student", "otherAwardAnim: x:" + x + "y:" + y);
        new AwardAnimationView(layout, x, y, getStarImage(), context);
    }

    /**
     * 礼物飞的动画控制
     */
    public void showAwardAnim(ConstraintLayout layout, Context context) {
        new AwardAnimationDialog(layout, getStarImage(), context);
    }

    public void setStudentName(String name) {
        nameText.setText(name);
    }

    /**
     * The video-lost overlay shows exactly when there is no video.
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
        if (hasVideo) {
            videoLoseImage.setVisibility(View.GONE);
            Log.i("Student", "setVideoStream: 有视频");
        } else {
            videoLoseImage.setVisibility(View.VISIBLE);
            Log.i("Student", "setVideoStream: 无视频");
        }
    }

    public void setLeaving(boolean leave) {
        // The flag is stored before the parent check, so without a parent only the flag changes.
        // Leaving forces the student off stage even when locked, sets level 2 and hides the item.
        // Returning shows the item, sets level 3 and calls enterStage if the student is still
        // marked on stage.
        this.leaving = leave;
        if (parentLayout == null){
            return;
        }
        Drawable background = parentLayout.getBackground();
        if (leaving) {
            if (onStage) {
                exitStage(true);
            }
            background.setLevel(2);
            Log.i("Student", "setLeave:  切换到离" + studentId);
            getItemView().setVisibility(View.GONE);
        } else {
            Log.i("Student", "setLeave:  切换到正常" + studentId);
            getItemView().setVisibility(View.VISIBLE);
            background.setLevel(3);
            if (onStage) {
                enterStage();
            }

        }
    }

    /**
     * Every callback receives the student id. The two checkbox callbacks also fire on programmatic
     * setChecked calls that change the state, but only when gestures were enabled.
     */
    public interface StudentActionListener {
        //奖励事件
        void onAward(String studentId);

        /**
         * 操作事件
         */
        void onOperateChanged(String studentId, boolean enable);

        //是否禁言
        void onMuteChanged(String studentId, boolean mute);

        //双击事件
        void onDoubleTap(String studentId);
    }
}
