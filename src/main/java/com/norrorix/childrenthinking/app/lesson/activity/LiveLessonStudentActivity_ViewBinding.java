/*
 * Connects a LiveLessonStudentActivity to its inflated layout. The constructor looks up each
 * required id in source, assigns typed views to the activity's fields, and gives clickable ids a
 * debouncing listener that forwards to the activity's onViewClicked. The exit image calls the
 * no-argument onViewClicked, while every other clickable view calls onViewClicked(v), so the
 * activity must tell those apart by the view it receives. unbind reverses the work: it nulls the
 * activity fields, detaches each listener and drops the held views, and it may run only once per
 * binding.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.other.VideoPlayer.MyMediaPlayerView;
import com.norrorix.childrenthinking.custom_view.CustomView1;

import org.webrtc.SurfaceViewRenderer;

public class LiveLessonStudentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is kept so unbind can clear them, and unbind sets it to
   * null to mark this binding as released.
   */
  private LiveLessonStudentActivity target;

  /**
   * Clickable views are held here as plain View references, apart from the activity's typed
   * fields, so unbind can remove their listeners. This includes views the activity never stores,
   * such as the media controls and the previous/next buttons.
   */
  private View cIvExitView;
  private View btnLineView;
  private View btnTextView;
  private View btnShapeView;
  private View btnEraserView;
  private View btnUndoView;
  private View btnClearView;
  private View btnSeekToView;
  private View btnMediaControlPlayView;
  private View btnMediaControlStopView;
  private View btnSingleVideoView;
  private View btnPreView;
  private View btnNextView;
  private View btnPremiseView;
  private View btnNoPremiseView;

  @UiThread
  public LiveLessonStudentActivity_ViewBinding(LiveLessonStudentActivity target, View source) {
    this.target = target;

    target.glOthersStu = Utils.findRequiredViewAsType(source, R.id.gl_others_stu, "field 'glOthersStu'", GridLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.svrTeacher = Utils.findRequiredViewAsType(source, R.id.svr_teacher, "field 'svrTeacher'", SurfaceViewRenderer.class);
    target.svrMy = Utils.findRequiredViewAsType(source, R.id.svr_my, "field 'svrMy'", SurfaceViewRenderer.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    // vRight is kept as a plain View, so no type check is made for it.
    target.vRight = Utils.findRequiredView(source, R.id.v_right, "field 'vRight'");
    target.doodleContainer = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'doodleContainer'", FrameLayout.class);
    target.glOthersStuLive = Utils.findRequiredViewAsType(source, R.id.gl_others_stu_live, "field 'glOthersStuLive'", GridLayout.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    View view;
    // For clickable ids the view is first found as a plain View, then castView checks its type. A
    // wrong widget type in the layout throws with the field name here, instead of a
    // ClassCastException later.
    view = Utils.findRequiredView(source, R.id.c_iv_exit, "field 'cIvExit' and method 'onViewClicked'");
    target.cIvExit = Utils.castView(view, R.id.c_iv_exit, "field 'cIvExit'", ImageView.class);
    // Stored so unbind can detach this listener.
    cIvExitView = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances. After any click,
    // further clicks on any view bound this way are dropped until the re-enable task posted to the
    // view runs, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only listener in this class that calls the no-argument onViewClicked.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine' and method 'onViewClicked'");
    target.btnLine = Utils.castView(view, R.id.btn_line, "field 'btnLine'", Button.class);
    btnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All drawing-tool buttons route to the same onViewClicked(View). The activity has to
        // distinguish them by the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", Button.class);
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shape, "field 'btnShape' and method 'onViewClicked'");
    target.btnShape = Utils.castView(view, R.id.btn_shape, "field 'btnShape'", Button.class);
    btnShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eraser, "field 'btnEraser' and method 'onViewClicked'");
    target.btnEraser = Utils.castView(view, R.id.btn_eraser, "field 'btnEraser'", Button.class);
    btnEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btn_undo, "field 'btnUndo'", Button.class);
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlRight is bound from the id rl_right_doodle, not rl_right, so a rename of that layout id
    // must be matched here.
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right_doodle, "field 'rlRight'", RCRelativeLayout.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.teaSignalNetStatue = Utils.findRequiredViewAsType(source, R.id.tea_signal_net_statue, "field 'teaSignalNetStatue'", CustomView1.class);
    target.teaSignalVolume = Utils.findRequiredViewAsType(source, R.id.tea_signal_volume, "field 'teaSignalVolume'", CustomView1.class);
    target.llBottomStatueTea = Utils.findRequiredViewAsType(source, R.id.ll_bottom_statue_tea, "field 'llBottomStatueTea'", LinearLayout.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.stuSignalNetStatue = Utils.findRequiredViewAsType(source, R.id.stu_signal_net_statue, "field 'stuSignalNetStatue'", CustomView1.class);
    target.stuSignalVolume = Utils.findRequiredViewAsType(source, R.id.stu_signal_volume, "field 'stuSignalVolume'", CustomView1.class);
    target.tvStarAmount = Utils.findRequiredViewAsType(source, R.id.tv_star_amount, "field 'tvStarAmount'", TextView.class);
    target.llStudentBottomStatue = Utils.findRequiredViewAsType(source, R.id.ll_student_bottom_statue, "field 'llStudentBottomStatue'", LinearLayout.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_seek_to, "field 'btnSeekTo' and method 'onViewClicked'");
    target.btnSeekTo = Utils.castView(view, R.id.btn_seek_to, "field 'btnSeekTo'", Button.class);
    btnSeekToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.svTest = Utils.findRequiredViewAsType(source, R.id.sv_test, "field 'svTest'", ScrollView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
    target.mpvMedia = Utils.findRequiredViewAsType(source, R.id.mpv_media, "field 'mpvMedia'", MyMediaPlayerView.class);
    target.svrBigStage = Utils.findRequiredViewAsType(source, R.id.svr_big_stage, "field 'svrBigStage'", SurfaceViewRenderer.class);
    // From here on, the ids are bound only for clicks. The activity has no field for them, and the
    // description names only the method, for use in the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_media_controll_play, "method 'onViewClicked'");
    btnMediaControlPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_media_controll_stop, "method 'onViewClicked'");
    btnMediaControlStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_single_video, "method 'onViewClicked'");
    btnSingleVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onViewClicked'");
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_premise, "method 'onViewClicked'");
    btnPremiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_premise, "method 'onViewClicked'");
    btnNoPremiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonStudentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so that any repeat call hits the check above.
    this.target = null;

    // Every field the constructor assigned is nulled, so the activity no longer points at the old
    // views after unbinding.
    target.glOthersStu = null;
    target.tvClassName = null;
    target.llTitle = null;
    target.svrTeacher = null;
    target.svrMy = null;
    target.rlLeft = null;
    target.vRight = null;
    target.doodleContainer = null;
    target.glOthersStuLive = null;
    target.tvLessonTime = null;
    target.cIvExit = null;
    target.btnLine = null;
    target.btnText = null;
    target.btnShape = null;
    target.btnEraser = null;
    target.btnUndo = null;
    target.btnClear = null;
    target.rlRight = null;
    target.tvTeacherName = null;
    target.teaSignalNetStatue = null;
    target.teaSignalVolume = null;
    target.llBottomStatueTea = null;
    target.tvStudentName = null;
    target.stuSignalNetStatue = null;
    target.stuSignalVolume = null;
    target.tvStarAmount = null;
    target.llStudentBottomStatue = null;
    target.ivStar = null;
    target.btnSeekTo = null;
    target.svTest = null;
    target.clParent = null;
    target.rlWeb = null;
    target.mpvMedia = null;
    target.svrBigStage = null;

    // Listeners are removed as well as references. Each anonymous listener captures the activity
    // and would otherwise keep it reachable from the views.
    cIvExitView.setOnClickListener(null);
    cIvExitView = null;
    btnLineView.setOnClickListener(null);
    btnLineView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnShapeView.setOnClickListener(null);
    btnShapeView = null;
    btnEraserView.setOnClickListener(null);
    btnEraserView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSeekToView.setOnClickListener(null);
    btnSeekToView = null;
    btnMediaControlPlayView.setOnClickListener(null);
    btnMediaControlPlayView = null;
    btnMediaControlStopView.setOnClickListener(null);
    btnMediaControlStopView = null;
    btnSingleVideoView.setOnClickListener(null);
    btnSingleVideoView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPremiseView.setOnClickListener(null);
    btnPremiseView = null;
    btnNoPremiseView.setOnClickListener(null);
    btnNoPremiseView = null;
  }
}
