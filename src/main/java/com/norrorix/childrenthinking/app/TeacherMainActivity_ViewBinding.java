/*
 * Binds the views of TeacherMainActivity for ButterKnife. The constructor looks up every required
 * view by id, casts it where a type is needed, and stores it in the activity's fields. The c_v1
 * and c_iv_setting views also get debouncing click listeners that forward to onViewClicked. unbind
 * reverses all of this and must be called only once.
 */
package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherMainActivity_ViewBinding implements Unbinder {
  private TeacherMainActivity target;

  /**
   * Keep the clickable views so that unbind can remove their listeners after the target's fields
   * have been cleared.
   */
  private View cV1Listener;
  private View cIvSettingListener;

  @UiThread
  public TeacherMainActivity_ViewBinding(final TeacherMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every field is non-null after construction.
    view = Utils.findRequiredView(source, R.id.c_v1, "field 'cV1' and method 'onViewClicked'");
    target.cV1 = view;
    cV1Listener = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_iv_setting, "field 'cIvSetting' and method 'onViewClicked'");
    target.cIvSetting = Utils.castView(view, R.id.c_iv_setting, "field 'cIvSetting'", ImageView.class);
    cIvSettingListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.rbLatelyLesson = Utils.findRequiredViewAsType(source, R.id.rb_lately_lesson, "field 'rbLatelyLesson'", RadioButton.class);
    target.rbAllLesson = Utils.findRequiredViewAsType(source, R.id.rb_all_lesson, "field 'rbAllLesson'", RadioButton.class);
    target.rgLesson = Utils.findRequiredViewAsType(source, R.id.rg_lesson, "field 'rgLesson'", RadioGroup.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainActivity target = this.target;
    // A second call finds target already null and throws, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cV1 = null;
    target.cIvSetting = null;
    target.tvSetting = null;
    target.rbLatelyLesson = null;
    target.rbAllLesson = null;
    target.rgLesson = null;
    target.v2 = null;
    target.ll1 = null;
    target.rl = null;
    target.llNoData = null;
    target.srl = null;

    // Detaching the listeners lets the views stop holding references to the activity through the
    // click handlers.
    cV1Listener.setOnClickListener(null);
    cV1Listener = null;
    cIvSettingListener.setOnClickListener(null);
    cIvSettingListener = null;
  }
}
