/*
 * Connects a LiveLessonActivity to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores it in a field of the activity. Twenty-four of those
 * views also get a click listener that forwards to one of three activity methods: onLessonClicked,
 * onToolClicked or onDebugClicked. The binding keeps its own reference to the activity and to each
 * clickable view, so that unbind can later null every field it filled and detach every listener it
 * added. The expected sequence is one construction after the layout exists, then at most one
 * unbind; a second unbind throws.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.other.VideoPlayer.MyMediaPlayerView;
import com.norrorix.childrenthinking.app.lesson.other.customview.MyImageView;
import com.norrorix.childrenthinking.app.lesson.other.customview.mydoodle.DoodleView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Implements Unbinder, so the activity can hold this object as that interface and release all
 * bindings through the single unbind call. The binding has no other public behaviour besides its
 * constructor.
 */
public class LiveLessonActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared at the start of unbind,
     * where a null value marks the bindings as already released.
     */
    private LiveLessonActivity target;

    /**
     * Each of these fields holds a view that received a click listener, kept only so unbind can
     * call setOnClickListener(null) on it. Views bound without a listener need no such field.
     */
    private View leaveView;
    private View startLessonView;
    private View allStarView;
    private View bgNormalView;
    private View bgPenView;
    private View bgDeleteView;
    private View bgPreView;
    private View bgNextView;
    private View debugBtnAddStudentView;
    private View matchParentView;
    private View toolBgView;
    private View debugBtnAddLineView;
    private View debugBtnAddLine1View;
    private View debugBtnAddLine11View;
    private View debugBtnAddLine2View;
    private View debugSwitchTeacherView;
    private View debugSwitchStudentView;
    private View debugSwitch_Student1ToStudent2View;
    private View debugInitStageView;
    private View debugToStageView;
    private View debugDownStageView;
    private View debugAddStudentView;
    private View leaveTeacherView;
    private View restartTeacherView;

    /**
     * Touches views and sets listeners, so it must run on the main thread. Every lookup is
     * required: if an id is missing from source, or the view found there is not of the requested
     * class, the library throws with the quoted field description. Construction then stops
     * partway, with earlier fields and listeners already set on the target.
     */
    @UiThread
    public LiveLessonActivity_ViewBinding(LiveLessonActivity target, View source) {
        // Stored before any lookup, so unbind has a target to clear. The listeners below capture
        // the constructor parameter rather than this field.
        this.target = target;

        // Kept as a plain View with no cast, so any view class at this id is accepted.
        target.vBroadcast = Utils.findRequiredView(source, R.id.v_broadcast, "field 'vBroadcast'");
        target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
        // DoodleView is a custom class, so the layout must declare that class or a subclass at
        // this id for the type check to pass.
        target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodle_view, "field 'doodleView'", DoodleView.class);
        // Reused holder for each clickable view. The view is first found untyped, then checked as
        // its typed class, recorded in a binding field and given a listener.
        View view;
        // The description names both the field and the handler method, so a missing id reports
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.c_tv_leave, "field 'cTvLeave' and method 'onLessonClicked'");
        // Searching from view with its own id returns view itself, because a view's findViewById
        // matches itself first. This step only adds the type check and cast.
        target.cTvLeave = Utils.findRequiredViewAsType(view, R.id.c_tv_leave, "field 'cTvLeave'", TextView.class);
        // Saved so unbind can detach this listener later.
        leaveView = view;
        // As the library implements it, a debounced click disables a shared gate and posts its
        // re-enable to the view. Any further click on any debounced view is dropped until that
        // post runs, so a double tap does not reach the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Here target is the constructor parameter, captured by the anonymous class, so
                // the view keeps the activity reachable until unbind removes this listener. The
                // handler receives the clicked view, which is how it can tell its seven callers
                // apart.
                target.onLessonClicked(v);
            }
        });
        // Shares onLessonClicked with the leave view. A change to either button's behaviour goes
        // through the same handler method.
        view = Utils.findRequiredView(source, R.id.c_tv_start_lesson, "field 'cTvStartLesson' and method 'onLessonClicked'");
        target.cTvStartLesson = Utils.findRequiredViewAsType(view, R.id.c_tv_start_lesson, "field 'cTvStartLesson'", TextView.class);
        startLessonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonClicked(v);
            }
        });
        // Only bound here. This binding does not initialise the video surface or attach anything
        // to it.
        target.svrTeacher = Utils.findRequiredViewAsType(source, R.id.svr_teacher, "field 'svrTeacher'", SurfaceViewRenderer.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        // Both check boxes are bound without listeners; any change handling they need is not set
        // in this class.
        target.cCbAllOperate = Utils.findRequiredViewAsType(source, R.id.c_cb_all_operate, "field 'cCbAllOperate'", CheckBox.class);
        target.cCbAllStage = Utils.findRequiredViewAsType(source, R.id.c_cb_all_stage, "field 'cCbAllStage'", CheckBox.class);
        // Unlike the neighbouring check boxes, the all-star button gets a click listener routed to
        // onLessonClicked, making it the third view on that handler.
        view = Utils.findRequiredView(source, R.id.c_btn_all_star, "field 'cBtnAllStar' and method 'onLessonClicked'");
        target.cBtnAllStar = Utils.findRequiredViewAsType(view, R.id.c_btn_all_star, "field 'cBtnAllStar'", Button.class);
        allStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonClicked(v);
            }
        });
        target.tvAllOperate = Utils.findRequiredViewAsType(source, R.id.tv_all_operate, "field 'tvAllOperate'", TextView.class);
        target.tvAllStage = Utils.findRequiredViewAsType(source, R.id.tv_all_stage, "field 'tvAllStage'", TextView.class);
        target.tvAllStar = Utils.findRequiredViewAsType(source, R.id.tv_all_star, "field 'tvAllStar'", TextView.class);
        target.ivAllOperate = Utils.findRequiredViewAsType(source, R.id.iv_all_operate, "field 'ivAllOperate'", ImageView.class);
        target.ivAllStage = Utils.findRequiredViewAsType(source, R.id.iv_all_stage, "field 'ivAllStage'", ImageView.class);
        target.ivAllStar = Utils.findRequiredViewAsType(source, R.id.iv_all_star, "field 'ivAllStar'", ImageView.class);
        // Group is a ConstraintLayout helper that applies its visibility to the views it
        // references, so toggling groupOperates affects several views at once.
        target.groupOperates = Utils.findRequiredViewAsType(source, R.id.group_operates, "field 'groupOperates'", Group.class);
        target.cvTeacher = Utils.findRequiredViewAsType(source, R.id.cv_teacher, "field 'cvTeacher'", CardView.class);
        // These four are bound as RelativeLayout, so the layout must use that class at each of the
        // four ids.
        target.v0 = Utils.findRequiredViewAsType(source, R.id.v0, "field 'v0'", RelativeLayout.class);
        target.v1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", RelativeLayout.class);
        target.v2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", RelativeLayout.class);
        target.v3 = Utils.findRequiredViewAsType(source, R.id.v3, "field 'v3'", RelativeLayout.class);
        // The five images in this run all route to onToolClicked, so that handler receives one of
        // five views and must branch on which one it got.
        view = Utils.findRequiredView(source, R.id.c_iv_bg_normal, "field 'cIvBgNormal' and method 'onToolClicked'");
        target.cIvBgNormal = Utils.findRequiredViewAsType(view, R.id.c_iv_bg_normal, "field 'cIvBgNormal'", ImageView.class);
        bgNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_iv_bg_pen, "field 'cIvBgPen' and method 'onToolClicked'");
        target.cIvBgPen = Utils.findRequiredViewAsType(view, R.id.c_iv_bg_pen, "field 'cIvBgPen'", ImageView.class);
        bgPenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_iv_bg_delete, "field 'cIvBgDelete' and method 'onToolClicked'");
        target.cIvBgDelete = Utils.findRequiredViewAsType(view, R.id.c_iv_bg_delete, "field 'cIvBgDelete'", ImageView.class);
        bgDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_iv_bg_pre, "field 'cIvBgPre' and method 'onToolClicked'");
        target.cIvBgPre = Utils.findRequiredViewAsType(view, R.id.c_iv_bg_pre, "field 'cIvBgPre'", ImageView.class);
        bgPreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_iv_bg_next, "field 'cIvBgNext' and method 'onToolClicked'");
        target.cIvBgNext = Utils.findRequiredViewAsType(view, R.id.c_iv_bg_next, "field 'cIvBgNext'", ImageView.class);
        bgNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolClicked(v);
            }
        });
        // These images have names similar to the clickable ones above but are bound without
        // listeners, so clicks on them reach no handler from this class.
        target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
        target.ivPen = Utils.findRequiredViewAsType(source, R.id.iv_pen, "field 'ivPen'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        target.clTool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'clTool'", ConstraintLayout.class);
        // The play/stop check box and the seek bar are bound without listeners here.
        target.cbPlayStop = Utils.findRequiredViewAsType(source, R.id.cb_play_stop, "field 'cbPlayStop'", CheckBox.class);
        target.sbMediaBar = Utils.findRequiredViewAsType(source, R.id.sb_media_bar, "field 'sbMediaBar'", SeekBar.class);
        target.llPlayTool = Utils.findRequiredViewAsType(source, R.id.ll_play_tool, "field 'llPlayTool'", LinearLayout.class);
        // Field cIvTool is bound to R.id.iv_tool, while cIvToolBg below uses R.id.c_iv_tool_bg.
        // Renaming either id in the layout means changing the matching line here.
        target.cIvTool = Utils.findRequiredViewAsType(source, R.id.iv_tool, "field 'cIvTool'", ImageView.class);
        // First of twelve views routed to onDebugClicked. All of them are required lookups, so the
        // layout must contain each of these buttons whatever their visibility.
        view = Utils.findRequiredView(source, R.id.debug_btn_add_student, "field 'debugBtnAddStudent' and method 'onDebugClicked'");
        target.debugBtnAddStudent = Utils.findRequiredViewAsType(view, R.id.debug_btn_add_student, "field 'debugBtnAddStudent'", Button.class);
        debugBtnAddStudentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
        // MyMediaPlayerView is a custom view, and the type check requires that class at
        // R.id.mpv_media.
        target.mpvMedia = Utils.findRequiredViewAsType(source, R.id.mpv_media, "field 'mpvMedia'", MyMediaPlayerView.class);
        target.rlMediaPlayer = Utils.findRequiredViewAsType(source, R.id.rl_media_player, "field 'rlMediaPlayer'", RelativeLayout.class);
        // A second SurfaceViewRenderer, separate from svrTeacher, so each needs its own id in the
        // layout.
        target.svrRemote = Utils.findRequiredViewAsType(source, R.id.svr_remote, "field 'svrRemote'", SurfaceViewRenderer.class);
        target.rlTeacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
        target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
        // Clickable container routed to onLessonClicked, the fourth of seven views sharing that
        // handler.
        view = Utils.findRequiredView(source, R.id.rl_match_parent, "field 'rlMatchParent' and method 'onLessonClicked'");
        target.rlMatchParent = Utils.findRequiredViewAsType(view, R.id.rl_match_parent, "field 'rlMatchParent'", RelativeLayout.class);
        matchParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonClicked(v);
            }
        });
        // Goes to onLessonClicked rather than onToolClicked, so tool-related click behaviour is
        // split across both methods.
        view = Utils.findRequiredView(source, R.id.c_iv_tool_bg, "field 'cIvToolBg' and method 'onLessonClicked'");
        target.cIvToolBg = Utils.findRequiredViewAsType(view, R.id.c_iv_tool_bg, "field 'cIvToolBg'", ImageView.class);
        toolBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonClicked(v);
            }
        });
        target.rlStage = Utils.findRequiredViewAsType(source, R.id.rl_stage, "field 'rlStage'", RelativeLayout.class);
        // The four add-line buttons each get their own listener and saved view, though all four
        // call the same debug handler.
        view = Utils.findRequiredView(source, R.id.debug_btn_add_line, "field 'debugBtnAddLine' and method 'onDebugClicked'");
        target.debugBtnAddLine = Utils.findRequiredViewAsType(view, R.id.debug_btn_add_line, "field 'debugBtnAddLine'", Button.class);
        debugBtnAddLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_btn_add_line1, "field 'debugBtnAddLine1' and method 'onDebugClicked'");
        target.debugBtnAddLine1 = Utils.findRequiredViewAsType(view, R.id.debug_btn_add_line1, "field 'debugBtnAddLine1'", Button.class);
        debugBtnAddLine1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_btn_add_line11, "field 'debugBtnAddLine11' and method 'onDebugClicked'");
        target.debugBtnAddLine11 = Utils.findRequiredViewAsType(view, R.id.debug_btn_add_line11, "field 'debugBtnAddLine11'", Button.class);
        debugBtnAddLine11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_btn_add_line2, "field 'debugBtnAddLine2' and method 'onDebugClicked'");
        target.debugBtnAddLine2 = Utils.findRequiredViewAsType(view, R.id.debug_btn_add_line2, "field 'debugBtnAddLine2'", Button.class);
        debugBtnAddLine2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_switch_teacher, "field 'debugSwitchTeacher' and method 'onDebugClicked'");
        target.debugSwitchTeacher = Utils.findRequiredViewAsType(view, R.id.debug_switch_teacher, "field 'debugSwitchTeacher'", Button.class);
        debugSwitchTeacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_switch_student, "field 'debugSwitchStudent' and method 'onDebugClicked'");
        target.debugSwitchStudent = Utils.findRequiredViewAsType(view, R.id.debug_switch_student, "field 'debugSwitchStudent'", Button.class);
        debugSwitchStudentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        // Bound as an untyped View, like vBroadcast.
        target.strut = Utils.findRequiredView(source, R.id.strut, "field 'strut'");
        // The five stage containers are bound one by one, not as an array. Adding a sixth needs a
        // new activity field, a lookup here and a matching null in unbind.
        target.rlStage0 = Utils.findRequiredViewAsType(source, R.id.rl_stage_0, "field 'rlStage0'", RelativeLayout.class);
        target.rlStage1 = Utils.findRequiredViewAsType(source, R.id.rl_stage_1, "field 'rlStage1'", RelativeLayout.class);
        target.rlStage2 = Utils.findRequiredViewAsType(source, R.id.rl_stage_2, "field 'rlStage2'", RelativeLayout.class);
        target.rlStage3 = Utils.findRequiredViewAsType(source, R.id.rl_stage_3, "field 'rlStage3'", RelativeLayout.class);
        target.rlStage4 = Utils.findRequiredViewAsType(source, R.id.rl_stage_4, "field 'rlStage4'", RelativeLayout.class);
        // The saved view for this button goes into debugSwitch_Student1ToStudent2View, whose name
        // differs from the activity field it pairs with. Unbind clears that same binding field.
        view = Utils.findRequiredView(source, R.id.debug_switch_student1_view_to_student2_view, "field 'debugSwitchStudent1ViewToStudent2View' and method 'onDebugClicked'");
        target.debugSwitchStudent1ViewToStudent2View = Utils.findRequiredViewAsType(view, R.id.debug_switch_student1_view_to_student2_view, "field 'debugSwitchStudent1ViewToStudent2View'", Button.class);
        debugSwitch_Student1ToStudent2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        // MyImageView is a custom class, and the type check requires it at R.id.miv.
        target.miv = Utils.findRequiredViewAsType(source, R.id.miv, "field 'miv'", MyImageView.class);
        target.llLessonTip = Utils.findRequiredViewAsType(source, R.id.ll_lesson_tip, "field 'llLessonTip'", LinearLayout.class);
        target.ivTeacherStatue = Utils.findRequiredViewAsType(source, R.id.iv_teacher_statue, "field 'ivTeacherStatue'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.debug_init_stage, "field 'debugInitStage' and method 'onDebugClicked'");
        target.debugInitStage = Utils.findRequiredViewAsType(view, R.id.debug_init_stage, "field 'debugInitStage'", Button.class);
        debugInitStageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_to_stage, "field 'debugToStage' and method 'onDebugClicked'");
        target.debugToStage = Utils.findRequiredViewAsType(view, R.id.debug_to_stage, "field 'debugToStage'", Button.class);
        debugToStageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_down_stage, "field 'debugDownStage' and method 'onDebugClicked'");
        target.debugDownStage = Utils.findRequiredViewAsType(view, R.id.debug_down_stage, "field 'debugDownStage'", Button.class);
        debugDownStageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.debug_add_student, "field 'debugAddStudent' and method 'onDebugClicked'");
        target.debugAddStudent = Utils.findRequiredViewAsType(view, R.id.debug_add_student, "field 'debugAddStudent'", Button.class);
        debugAddStudentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDebugClicked(v);
            }
        });
        target.clAwardBg = Utils.findRequiredViewAsType(source, R.id.cl_award_bg, "field 'clAwardBg'", ConstraintLayout.class);
        target.ivTeacherVideoLose = Utils.findRequiredViewAsType(source, R.id.iv_teacher_video_lose, "field 'ivTeacherVideoLose'", ImageView.class);
        // The last two clickable views both route to onLessonClicked, bringing that handler to
        // seven callers.
        view = Utils.findRequiredView(source, R.id.c_tv_leave_teacher, "field 'cTvLeaveTeacher' and method 'onLessonClicked'");
        target.cTvLeaveTeacher = Utils.findRequiredViewAsType(view, R.id.c_tv_leave_teacher, "field 'cTvLeaveTeacher'", TextView.class);
        leaveTeacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_tv_restart_teacher, "field 'cTvRestartTeacher' and method 'onLessonClicked'");
        target.cTvRestartTeacher = Utils.findRequiredViewAsType(view, R.id.c_tv_restart_teacher, "field 'cTvRestartTeacher'", TextView.class);
        restartTeacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local, so the field clearing below still reaches the activity after
        // this.target is nulled.
        LiveLessonActivity target = this.target;
        // A second call finds target null and throws here. That stops it before the
        // setOnClickListener calls below, which would otherwise run on saved-view fields already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work. Even if a later step throws, another unbind call
        // then reports the bindings as cleared instead of repeating them.
        this.target = null;

        // Nulls each activity field the constructor assigned, including the untyped View fields
        // and the clickable ones. After this, any access to them from the activity sees null.
        target.vBroadcast = null;
        target.rlWeb = null;
        target.doodleView = null;
        target.cTvLeave = null;
        target.cTvStartLesson = null;
        target.svrTeacher = null;
        target.tvTeacherName = null;
        target.cCbAllOperate = null;
        target.cCbAllStage = null;
        target.cBtnAllStar = null;
        target.tvAllOperate = null;
        target.tvAllStage = null;
        target.tvAllStar = null;
        target.ivAllOperate = null;
        target.ivAllStage = null;
        target.ivAllStar = null;
        target.groupOperates = null;
        target.cvTeacher = null;
        target.v0 = null;
        target.v1 = null;
        target.v2 = null;
        target.v3 = null;
        target.cIvBgNormal = null;
        target.cIvBgPen = null;
        target.cIvBgDelete = null;
        target.cIvBgPre = null;
        target.cIvBgNext = null;
        target.ivNormal = null;
        target.ivPen = null;
        target.ivDelete = null;
        target.ivPre = null;
        target.ivNext = null;
        target.clTool = null;
        target.cbPlayStop = null;
        target.sbMediaBar = null;
        target.llPlayTool = null;
        target.cIvTool = null;
        target.debugBtnAddStudent = null;
        target.llDebug = null;
        target.mpvMedia = null;
        target.rlMediaPlayer = null;
        target.svrRemote = null;
        target.rlTeacher = null;
        target.cl = null;
        target.rlMatchParent = null;
        target.cIvToolBg = null;
        target.rlStage = null;
        target.debugBtnAddLine = null;
        target.debugBtnAddLine1 = null;
        target.debugBtnAddLine11 = null;
        target.debugBtnAddLine2 = null;
        target.debugSwitchTeacher = null;
        target.debugSwitchStudent = null;
        target.strut = null;
        target.rlStage0 = null;
        target.rlStage1 = null;
        target.rlStage2 = null;
        target.rlStage3 = null;
        target.rlStage4 = null;
        target.debugSwitchStudent1ViewToStudent2View = null;
        target.miv = null;
        target.llLessonTip = null;
        target.ivTeacherStatue = null;
        target.debugInitStage = null;
        target.debugToStage = null;
        target.debugDownStage = null;
        target.debugAddStudent = null;
        target.clAwardBg = null;
        target.ivTeacherVideoLose = null;
        target.cTvLeaveTeacher = null;
        target.cTvRestartTeacher = null;

        // Listeners are removed from the saved views because each anonymous listener still holds
        // the activity through the captured constructor parameter. Nulling the activity fields
        // alone would leave the activity reachable from the view tree.
        leaveView.setOnClickListener(null);
        // The saved reference is then dropped, so this binding object no longer holds the view.
        leaveView = null;
        startLessonView.setOnClickListener(null);
        startLessonView = null;
        allStarView.setOnClickListener(null);
        allStarView = null;
        bgNormalView.setOnClickListener(null);
        bgNormalView = null;
        bgPenView.setOnClickListener(null);
        bgPenView = null;
        bgDeleteView.setOnClickListener(null);
        bgDeleteView = null;
        bgPreView.setOnClickListener(null);
        bgPreView = null;
        bgNextView.setOnClickListener(null);
        bgNextView = null;
        // The remaining pairs follow construction order. The order has no effect, because each
        // pair touches only its own view and field.
        debugBtnAddStudentView.setOnClickListener(null);
        debugBtnAddStudentView = null;
        matchParentView.setOnClickListener(null);
        matchParentView = null;
        toolBgView.setOnClickListener(null);
        toolBgView = null;
        debugBtnAddLineView.setOnClickListener(null);
        debugBtnAddLineView = null;
        debugBtnAddLine1View.setOnClickListener(null);
        debugBtnAddLine1View = null;
        debugBtnAddLine11View.setOnClickListener(null);
        debugBtnAddLine11View = null;
        debugBtnAddLine2View.setOnClickListener(null);
        debugBtnAddLine2View = null;
        debugSwitchTeacherView.setOnClickListener(null);
        debugSwitchTeacherView = null;
        debugSwitchStudentView.setOnClickListener(null);
        debugSwitchStudentView = null;
        debugSwitch_Student1ToStudent2View.setOnClickListener(null);
        debugSwitch_Student1ToStudent2View = null;
        debugInitStageView.setOnClickListener(null);
        debugInitStageView = null;
        debugToStageView.setOnClickListener(null);
        debugToStageView = null;
        debugDownStageView.setOnClickListener(null);
        debugDownStageView = null;
        debugAddStudentView.setOnClickListener(null);
        debugAddStudentView = null;
        leaveTeacherView.setOnClickListener(null);
        leaveTeacherView = null;
        // Last pair. All twenty-four saved views, one per listener field declared at the top, have
        // now been detached and cleared.
        restartTeacherView.setOnClickListener(null);
        restartTeacherView = null;
    }
}
