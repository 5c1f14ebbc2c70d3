/*
 * Connects FunctionTestActivity's annotated fields and buttons to the inflated views, and undoes
 * that link in unbind. The constructor looks up each id under source, stores the typed views on
 * the target, and gives each button a listener that forwards to target.onViewClicked. unbind
 * clears both the fields and the listeners, and may run only once.
 */
package com.norrorix.childrenthinking.app.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.other.VideoPlayer.MyMediaPlayerView;

public class FunctionTestActivity_ViewBinding implements Unbinder {
  private FunctionTestActivity target;

  /**
   * Raw button views kept only so unbind can remove their listeners.
   */
  private View viewBtnPreLoad;

  private View viewBtnPre;

  private View viewBtnNext;

  private View viewBtnPlay;

  @UiThread
  public FunctionTestActivity_ViewBinding(final FunctionTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
    target.mpvVideo = Utils.findRequiredViewAsType(source, R.id.mpv_video, "field 'mpvVideo'", MyMediaPlayerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre_load, "field 'btnPreLoad' and method 'onViewClicked'");
    target.btnPreLoad = Utils.castView(view, R.id.btn_pre_load, "field 'btnPreLoad'", Button.class);
    viewBtnPreLoad = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enabling
    // post that follows the first, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The play button has no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onViewClicked'");
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionTestActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWeb = null;
    target.mpvVideo = null;
    target.btnPreLoad = null;
    target.btnPre = null;
    target.btnNext = null;

    // Removing the listeners stops the buttons from holding references to the activity after
    // unbind.
    viewBtnPreLoad.setOnClickListener(null);
    viewBtnPreLoad = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
  }
}
