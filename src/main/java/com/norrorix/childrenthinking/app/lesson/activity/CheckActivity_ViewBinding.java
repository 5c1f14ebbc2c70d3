/*
 * Connects CheckActivity to its layout: the constructor finds three required views in the source
 * view, stores the two buttons in the activity's fields and gives all three a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps its own reference to each
 * view so that unbind can later remove the listeners and clear both the activity's fields and its
 * own.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

public class CheckActivity_ViewBinding implements Unbinder {
  private CheckActivity target;

  private View btnOpenSView;
  private View btnOpenTView;
  private View dialogView;

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_open_s is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_open_s, "field 'btnOpenS' and method 'onViewClicked'");
    target.btnOpenS = Utils.castView(view, R.id.btn_open_s, "field 'btnOpenS'", Button.class);
    btnOpenSView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // onViewClicked is not called twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_t, "field 'btnOpenT' and method 'onViewClicked'");
    target.btnOpenT = Utils.castView(view, R.id.btn_open_t, "field 'btnOpenT'", Button.class);
    btnOpenTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_dialog has no field in CheckActivity, so only its listener is attached and no cast is
    // done.
    view = Utils.findRequiredView(source, R.id.btn_dialog, "method 'onViewClicked'");
    dialogView = view;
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
    CheckActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOpenS = null;
    target.btnOpenT = null;

    // The anonymous listeners hold the activity through the captured target, so removing them
    // stops the views from keeping it reachable.
    btnOpenSView.setOnClickListener(null);
    btnOpenSView = null;
    btnOpenTView.setOnClickListener(null);
    btnOpenTView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
  }
}
