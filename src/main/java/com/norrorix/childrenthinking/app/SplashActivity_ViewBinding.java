/*
 * Connects SplashActivity's layout to its fields. The constructor looks up each view id in source
 * and casts it into the matching field of the target. For the twelve buttons it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked, and it keeps its own reference to each
 * clickable view. unbind clears the target reference, nulls every bound field and then detaches
 * the listeners through those saved references. It may run only once, because a second call finds
 * target null and throws. llDebug is the only bound view with no click handler.
 */
package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

/**
 * Holds the view references and listeners for one SplashActivity instance from construction until
 * unbind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the marker that bindings are still
   * live.
   */
  private SplashActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still reach each view after those
   * fields have been nulled.
   */
  private View btnWuxiancishuView;
  private View btnZhuceView;
  private View btnDengluView;
  private View btnFirstIntoView;
  private View btnCleanSharedpreferencesView;
  private View btnIsappleView;
  private View btnStudentLogin1View;
  private View btnStudentLogin2View;
  private View btnStudentLogin3View;
  private View btnStudentLogin4View;
  private View btnTeacherLoginView;
  private View btnMoniView;

  /**
   * Must run on the main thread after the layout containing source is inflated; if any id below is
   * missing, findRequiredView throws, so a layout edit that drops one fails here.
   */
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Reused for each clickable button: it is found, cast into the target field, stored in the
    // matching private field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_wuxiancishu, "field 'btnWuxiancishu' and method 'onViewClicked'");
    // castView checks the type when binding, so a view with this id that is not a Button fails
    // here rather than later in use.
    target.btnWuxiancishu = Utils.castView(view, R.id.btn_wuxiancishu, "field 'btnWuxiancishu'", Button.class);
    btnWuxiancishuView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same method with the clicked view, and onViewClicked then
        // switches on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhuce, "field 'btnZhuce' and method 'onViewClicked'");
    target.btnZhuce = Utils.castView(view, R.id.btn_zhuce, "field 'btnZhuce'", Button.class);
    btnZhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_denglu, "field 'btnDenglu' and method 'onViewClicked'");
    target.btnDenglu = Utils.castView(view, R.id.btn_denglu, "field 'btnDenglu'", Button.class);
    btnDengluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llDebug has no click handler, so it is found and cast in one call and needs no saved view.
    target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_first_into, "field 'btnFirstInto' and method 'onViewClicked'");
    target.btnFirstInto = Utils.castView(view, R.id.btn_first_into, "field 'btnFirstInto'", Button.class);
    btnFirstIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_sharedpreferences, "field 'btnCleanSharedpreferences' and method 'onViewClicked'");
    target.btnCleanSharedpreferences = Utils.castView(view, R.id.btn_clean_sharedpreferences, "field 'btnCleanSharedpreferences'", Button.class);
    btnCleanSharedpreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_isapple, "field 'btnIsapple' and method 'onViewClicked'");
    target.btnIsapple = Utils.castView(view, R.id.btn_isapple, "field 'btnIsapple'", Button.class);
    btnIsappleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_student_login1, "field 'btnStudentLogin1' and method 'onViewClicked'");
    target.btnStudentLogin1 = Utils.castView(view, R.id.btn_student_login1, "field 'btnStudentLogin1'", Button.class);
    btnStudentLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_student_login2, "field 'btnStudentLogin2' and method 'onViewClicked'");
    target.btnStudentLogin2 = Utils.castView(view, R.id.btn_student_login2, "field 'btnStudentLogin2'", Button.class);
    btnStudentLogin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_student_login3, "field 'btnStudentLogin3' and method 'onViewClicked'");
    target.btnStudentLogin3 = Utils.castView(view, R.id.btn_student_login3, "field 'btnStudentLogin3'", Button.class);
    btnStudentLogin3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_student_login4, "field 'btnStudentLogin4' and method 'onViewClicked'");
    target.btnStudentLogin4 = Utils.castView(view, R.id.btn_student_login4, "field 'btnStudentLogin4'", Button.class);
    btnStudentLogin4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The teacher-login button is wired the same way; the message it triggers is chosen in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_teacher_login, "field 'btnTeacherLogin' and method 'onViewClicked'");
    target.btnTeacherLogin = Utils.castView(view, R.id.btn_teacher_login, "field 'btnTeacherLogin'", Button.class);
    btnTeacherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last button bound; its label is rewritten by onViewClicked each time it is toggled.
    view = Utils.findRequiredView(source, R.id.btn_moni, "field 'btnMoni' and method 'onViewClicked'");
    target.btnMoni = Utils.castView(view, R.id.btn_moni, "field 'btnMoni'", Button.class);
    btnMoniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is caught by the check above.
    this.target = null;

    // Nulling the fields releases the views from the activity; the local target keeps the activity
    // reachable until this method returns.
    target.btnWuxiancishu = null;
    target.btnZhuce = null;
    target.btnDenglu = null;
    target.llDebug = null;
    target.btnFirstInto = null;
    target.btnCleanSharedpreferences = null;
    target.btnIsapple = null;
    target.btnStudentLogin1 = null;
    target.btnStudentLogin2 = null;
    target.btnStudentLogin3 = null;
    target.btnStudentLogin4 = null;
    target.btnTeacherLogin = null;
    target.btnMoni = null;

    // Listeners are removed through the saved views because the target's fields are already null;
    // dropping them releases the target each listener captured.
    btnWuxiancishuView.setOnClickListener(null);
    btnWuxiancishuView = null;
    btnZhuceView.setOnClickListener(null);
    btnZhuceView = null;
    btnDengluView.setOnClickListener(null);
    btnDengluView = null;
    btnFirstIntoView.setOnClickListener(null);
    btnFirstIntoView = null;
    btnCleanSharedpreferencesView.setOnClickListener(null);
    btnCleanSharedpreferencesView = null;
    btnIsappleView.setOnClickListener(null);
    btnIsappleView = null;
    btnStudentLogin1View.setOnClickListener(null);
    btnStudentLogin1View = null;
    btnStudentLogin2View.setOnClickListener(null);
    btnStudentLogin2View = null;
    btnStudentLogin3View.setOnClickListener(null);
    btnStudentLogin3View = null;
    btnStudentLogin4View.setOnClickListener(null);
    btnStudentLogin4View = null;
    btnTeacherLoginView.setOnClickListener(null);
    btnTeacherLoginView = null;
    btnMoniView.setOnClickListener(null);
    btnMoniView = null;
  }
}
