/*
 * Binds the five views of TeacherAccountActivity's layout to its fields. Clicks on back, the
 * avatar and the modify text go to onViewClicked through debouncing listeners, and the binding
 * keeps its own references to those three views. unbind may run once: it clears the target, nulls
 * the fields and detaches the listeners, and a second call throws.
 */
package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;
import com.othershe.library.NiceImageView;

public class TeacherAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; it also serves as the marker that bindings are still live.
   */
  private TeacherAccountActivity target;

  /**
   * Kept so unbind can remove listeners after the target's fields are nulled.
   */
  private View cIvBackView;
  private View cIvHeadView;
  private View cTvModifyView;

  /**
   * Must run on the main thread after inflation; a missing id makes findRequiredView throw.
   */
  @UiThread
  public TeacherAccountActivity_ViewBinding(TeacherAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.c_iv_back, "field 'cIvBack' and method 'onViewClicked'");
    target.cIvBack = Utils.castView(view, R.id.c_iv_back, "field 'cIvBack'", ImageView.class);
    cIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_iv_head, "field 'cIvHead' and method 'onViewClicked'");
    // The avatar is cast to NiceImageView, so the layout must use that class for this id.
    target.cIvHead = Utils.castView(view, R.id.c_iv_head, "field 'cIvHead'", NiceImageView.class);
    cIvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name and account texts have no click handler, so each is found and cast in one call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.c_tv_modify, "field 'cTvModify' and method 'onViewClicked'");
    target.cTvModify = Utils.castView(view, R.id.c_tv_modify, "field 'cTvModify'", TextView.class);
    cTvModifyView = view;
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
    TeacherAccountActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the listeners are detached afterwards through the saved views.
    target.cIvBack = null;
    target.cIvHead = null;
    target.tvName = null;
    target.tvAccount = null;
    target.cTvModify = null;

    cIvBackView.setOnClickListener(null);
    cIvBackView = null;
    cIvHeadView.setOnClickListener(null);
    cIvHeadView = null;
    cTvModifyView.setOnClickListener(null);
    cTvModifyView = null;
  }
}
