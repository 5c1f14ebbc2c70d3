package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

/**
 * Binds SettingActivity's views and wires its eight click targets, and unbind() undoes both. Every
 * id is required, so activity_setting must contain each one with the cast type shown.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * view to view8 keep the clickable views in binding order, only so that unbind() can detach
     * their listeners. view7 is the agreement link and view8 the policy link.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.c_iv_back, "field 'cIvBack' and method 'onViewClicked'");
        target.cIvBack = Utils.castView(view, R.id.c_iv_back, "field 'cIvBack'", ImageView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.c_ll_view_order, "field 'cLlViewOrder' and method 'onViewClicked'");
        target.cLlViewOrder = Utils.castView(view2, R.id.c_ll_view_order, "field 'cLlViewOrder'", LinearLayout.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.c_ll_modify_password, "field 'cLlModifyPassword' and method 'onViewClicked'");
        target.cLlModifyPassword = Utils.castView(view3, R.id.c_ll_modify_password, "field 'cLlModifyPassword'", LinearLayout.class);
        this.view3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.c_ll_clear, "field 'cLlClear' and method 'onViewClicked'");
        target.cLlClear = Utils.castView(view4, R.id.c_ll_clear, "field 'cLlClear'", LinearLayout.class);
        this.view4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.c_ll_exit, "field 'cLlExit' and method 'onViewClicked'");
        target.cLlExit = Utils.castView(view5, R.id.c_ll_exit, "field 'cLlExit'", LinearLayout.class);
        this.view5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.c_tv_version, "field 'cTvVersion' and method 'onViewClicked'");
        target.cTvVersion = Utils.castView(view6, R.id.c_tv_version, "field 'cTvVersion'", TextView.class);
        this.view6 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        // The agreement and policy links have no field in SettingActivity. They are looked up
        // without a cast, and only this class keeps them.
        View view7 = Utils.findRequiredView(source, R.id.c_tv_agreement, "method 'onViewClicked'");
        this.view7 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.c_tv_policy, "method 'onViewClicked'");
        this.view8 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is checked first and nulled
     * before the fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cIvBack = null;
        target.tv1 = null;
        target.cLlViewOrder = null;
        target.cLlModifyPassword = null;
        target.cLlClear = null;
        target.cLlExit = null;
        target.cTvVersion = null;
        target.tvClear = null;
        target.tvOrder = null;
        target.tvPassword = null;
        // Every anonymous listener captured target, so removing them drops the last references
        // this binding holds to the activity.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
        this.view6.setOnClickListener(null);
        this.view6 = null;
        this.view7.setOnClickListener(null);
        this.view7 = null;
        this.view8.setOnClickListener(null);
        this.view8 = null;
    }
}
