/*
 * Connects UITestActivity's annotated fields to the inflated views, and removes that link in
 * unbind. The constructor binds the two buttons first, giving each a listener that forwards to
 * target.onViewClicked, then looks up the star views and the layouts. unbind clears all seven
 * fields and both listeners, and may run only once.
 */
package com.norrorix.childrenthinking.app.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

import pl.droidsonroids.gif.GifImageView;

public class UITestActivity_ViewBinding implements Unbinder {
  private UITestActivity target;

  /**
   * Button views kept so unbind can clear their listeners.
   */
  private View viewWangluozhangchang;

  private View viewDonghua;

  @UiThread
  public UITestActivity_ViewBinding(final UITestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.wangluozhangchang, "field 'wangluozhangchang' and method 'onViewClicked'");
    target.wangluozhangchang = Utils.castView(view, R.id.wangluozhangchang, "field 'wangluozhangchang'", Button.class);
    viewWangluozhangchang = view;
    // Debouncing drops further clicks until the main thread re-enables them after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.donghua, "field 'donghua' and method 'onViewClicked'");
    target.donghua = Utils.castView(view, R.id.donghua, "field 'donghua'", Button.class);
    viewDonghua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    // Requiring GifImageView here lets initView read its drawable; a view of another class with
    // this id makes the lookup throw.
    target.gifStar = Utils.findRequiredViewAsType(source, R.id.gif_star, "field 'gifStar'", GifImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UITestActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wangluozhangchang = null;
    target.donghua = null;
    target.ivStar = null;
    target.gifStar = null;
    target.rl1 = null;
    target.rl2 = null;
    target.clParent = null;

    // Removing the listeners keeps the buttons from referencing the activity after unbind.
    viewWangluozhangchang.setOnClickListener(null);
    viewWangluozhangchang = null;
    viewDonghua.setOnClickListener(null);
    viewDonghua = null;
  }
}
