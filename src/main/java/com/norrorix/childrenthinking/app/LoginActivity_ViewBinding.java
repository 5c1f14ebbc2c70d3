/*
 * Wires LoginActivity's layout to its fields and its click handler. The constructor finds each
 * view by id, casts it to the field's type and assigns it. For the eight clickable views it also
 * installs a debouncing listener that calls target.onViewClicked, and keeps the view in a private
 * field. unbind may run only once: it nulls every activity field and detaches each kept listener,
 * so the activity and its views no longer keep each other reachable.
 */
package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private LoginActivity target;

  /**
   * These fields hold the clicked views only so unbind can remove their listeners; policy and
   * agreement have no field in the activity, so these are their only references.
   */
  private View viewGetCode;

  private View viewFindPassword;

  private View viewCenter;

  private View viewAllEvent;

  private View viewLeft;

  private View viewPolicy;

  private View viewRight;

  private View viewAgreement;

  /**
   * Must run on the main thread. findRequiredView and its typed variants throw if source lacks the
   * id, and the quoted description names the field or method in that error. castView likewise
   * fails when the view has the wrong type.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rbLoginByCode = Utils.findRequiredViewAsType(source, R.id.rb_login_by_code, "field 'rbLoginByCode'", RadioButton.class);
    target.rbLoginByPassword = Utils.findRequiredViewAsType(source, R.id.rb_login_by_password, "field 'rbLoginByPassword'", RadioButton.class);
    target.rgLogin = Utils.findRequiredViewAsType(source, R.id.rg_login, "field 'rgLogin'", RadioGroup.class);
    // Each click-bound view is found once, cast into its activity field, remembered for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.c_tv_all_event, "field 'cTvAllEvent' and method 'onViewClicked'");
    target.cTvAllEvent = Utils.castView(view, R.id.c_tv_all_event, "field 'cTvAllEvent'", TextView.class);
    viewAllEvent = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a double
    // tap does not submit twice. The anonymous class captures target, which is why unbind must
    // remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_tv_center, "field 'cTvCenter' and method 'onViewClicked'");
    target.cTvCenter = Utils.castView(view, R.id.c_tv_center, "field 'cTvCenter'", TextView.class);
    viewCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_tv_left, "field 'cTvLeft' and method 'onViewClicked'");
    target.cTvLeft = Utils.castView(view, R.id.c_tv_left, "field 'cTvLeft'", TextView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_tv_right, "field 'cTvRight' and method 'onViewClicked'");
    target.cTvRight = Utils.castView(view, R.id.c_tv_right, "field 'cTvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.c_tv_get_code, "field 'cTvGetCode' and method 'onViewClicked'");
    target.cTvGetCode = Utils.castView(view, R.id.c_tv_get_code, "field 'cTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Divider lines are bound as plain View, so no cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.clAllEvent = Utils.findRequiredViewAsType(source, R.id.cl_all_event, "field 'clAllEvent'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.c_tv_find_password, "field 'cTvFindPassword' and method 'onViewClicked'");
    target.cTvFindPassword = Utils.castView(view, R.id.c_tv_find_password, "field 'cTvFindPassword'", TextView.class);
    viewFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.groupCode = Utils.findRequiredViewAsType(source, R.id.group_code, "field 'groupCode'", Group.class);
    target.groupPassword = Utils.findRequiredViewAsType(source, R.id.group_password, "field 'groupPassword'", Group.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", Group.class);
    target.tvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tvCodeError'", TextView.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    target.tvNameError = Utils.findRequiredViewAsType(source, R.id.tv_name_error, "field 'tvNameError'", TextView.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    // Agreement and policy have no activity field; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.c_tv_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_tv_policy, "method 'onViewClicked'");
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super. A second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.ivBg = null;
    target.rbLoginByCode = null;
    target.rbLoginByPassword = null;
    target.rgLogin = null;
    target.cTvAllEvent = null;
    target.cTvCenter = null;
    target.cTvLeft = null;
    target.cTvRight = null;
    target.ivPhone = null;
    target.etPhone = null;
    target.cTvGetCode = null;
    target.line1 = null;
    target.ivCode = null;
    target.etCode = null;
    target.line2 = null;
    target.ivPassword = null;
    target.etPassword = null;
    target.line3 = null;
    target.ivName = null;
    target.etName = null;
    target.line4 = null;
    target.clAllEvent = null;
    target.tvTitle = null;
    target.cTvFindPassword = null;
    target.groupCode = null;
    target.groupPassword = null;
    target.groupName = null;
    target.tvCodeError = null;
    target.tvPasswordError = null;
    target.tvNameError = null;
    target.tvPhoneError = null;

    // Removing each listener drops the activity reference it captured, then the view reference is
    // cleared. This relies on the constructor having set all eight views.
    viewAllEvent.setOnClickListener(null);
    viewAllEvent = null;
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
  }
}
