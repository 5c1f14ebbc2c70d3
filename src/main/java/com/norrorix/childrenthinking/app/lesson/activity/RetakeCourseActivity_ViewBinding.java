/*
 * Binds RetakeCourseActivity to its layout. The constructor fills the title bar and list fields
 * and routes rl_back clicks through a debounced listener to onViewClicked. unbind clears those
 * fields and that listener, and it can succeed only once.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

public class RetakeCourseActivity_ViewBinding implements Unbinder {
  private RetakeCourseActivity target;

  private View backView;

  @UiThread
  public RetakeCourseActivity_ViewBinding(RetakeCourseActivity target, View source) {
    this.target = target;

    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", RelativeLayout.class);
    target.rvRetakeCourseContent = Utils.findRequiredViewAsType(source, R.id.rv_retake_course_content, "field 'rvRetakeCourseContent'", RecyclerView.class);
    View view;
    // rl_back has no field on the activity, so its view is kept only in backView for unbind. A
    // missing id throws with the method name in the message.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetakeCourseActivity target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBar = null;
    target.rvRetakeCourseContent = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
