/*
 * Binds a SettingActivity to its layout. The constructor looks up each id under the root view,
 * stores ten typed views on the activity, and gives eight views a debounced click listener that
 * passes the tapped view to onViewClicked. Two of those, the agreement and policy texts, are bound
 * for clicks only and have no activity field. unbind() clears the activity fields and the eight
 * listeners once, and a second call throws IllegalStateException.
 */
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

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the null check in unbind() relies on it.
     */
    private SettingActivity target;

    /**
     * The clickable views, kept only so that unbind() can detach their listeners.
     */
    private View cIvBackView;
    private View cLlViewOrderView;
    private View cLlModifyPasswordView;
    private View cLlClearView;
    private View cLlExitView;
    private View cTvVersionView;
    private View cTvAgreementView;
    private View cTvPolicyView;

    /**
     * A missing id, or a view of another class, throws IllegalStateException that names the field
     * or method from the description string, so activity_setting must keep all of these ids.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View cIvBackView = Utils.findRequiredView(source, R.id.c_iv_back, "field 'cIvBack' and method 'onViewClicked'");
        target.cIvBack = Utils.castView(cIvBackView, R.id.c_iv_back, "field 'cIvBack'", ImageView.class);
        this.cIvBackView = cIvBackView;
        // The listener holds the final target, which keeps the activity reachable until unbind()
        // detaches it; its debounce drops a tap that arrives before the previous one has been
        // dispatched.
        cIvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv1 is bound for display only and gets no listener.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        View cLlViewOrderView = Utils.findRequiredView(source, R.id.c_ll_view_order, "field 'cLlViewOrder' and method 'onViewClicked'");
        target.cLlViewOrder = Utils.castView(cLlViewOrderView, R.id.c_ll_view_order, "field 'cLlViewOrder'", LinearLayout.class);
        this.cLlViewOrderView = cLlViewOrderView;
        cLlViewOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cLlModifyPasswordView = Utils.findRequiredView(source, R.id.c_ll_modify_password, "field 'cLlModifyPassword' and method 'onViewClicked'");
        target.cLlModifyPassword = Utils.castView(cLlModifyPasswordView, R.id.c_ll_modify_password, "field 'cLlModifyPassword'", LinearLayout.class);
        this.cLlModifyPasswordView = cLlModifyPasswordView;
        cLlModifyPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cLlClearView = Utils.findRequiredView(source, R.id.c_ll_clear, "field 'cLlClear' and method 'onViewClicked'");
        target.cLlClear = Utils.castView(cLlClearView, R.id.c_ll_clear, "field 'cLlClear'", LinearLayout.class);
        this.cLlClearView = cLlClearView;
        cLlClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cLlExitView = Utils.findRequiredView(source, R.id.c_ll_exit, "field 'cLlExit' and method 'onViewClicked'");
        target.cLlExit = Utils.castView(cLlExitView, R.id.c_ll_exit, "field 'cLlExit'", LinearLayout.class);
        this.cLlExitView = cLlExitView;
        cLlExitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The version text gets a listener just like the rows, so a tap on it reaches
        // onViewClicked with its id.
        View cTvVersionView = Utils.findRequiredView(source, R.id.c_tv_version, "field 'cTvVersion' and method 'onViewClicked'");
        target.cTvVersion = Utils.castView(cTvVersionView, R.id.c_tv_version, "field 'cTvVersion'", TextView.class);
        this.cTvVersionView = cTvVersionView;
        cTvVersionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three labels are the ones SettingActivity rewrites by identity and cache size;
        // they are fields only, with no click handling.
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        // The description names only the method because there is no field for this view; it is
        // looked up just to attach the listener.
        View cTvAgreementView = Utils.findRequiredView(source, R.id.c_tv_agreement, "method 'onViewClicked'");
        this.cTvAgreementView = cTvAgreementView;
        cTvAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as the agreement text: a click-only binding for the policy link.
        View cTvPolicyView = Utils.findRequiredView(source, R.id.c_tv_policy, "method 'onViewClicked'");
        this.cTvPolicyView = cTvPolicyView;
        cTvPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * target is cleared first so that a repeated call throws, then the ten activity fields, then
     * all eight listeners, including the two click-only views that have no field to null.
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
        // Removing each listener drops the reference to the activity held by the anonymous class,
        // and nulling the stored view then lets the binding release the view itself.
        this.cIvBackView.setOnClickListener(null);
        this.cIvBackView = null;
        this.cLlViewOrderView.setOnClickListener(null);
        this.cLlViewOrderView = null;
        this.cLlModifyPasswordView.setOnClickListener(null);
        this.cLlModifyPasswordView = null;
        this.cLlClearView.setOnClickListener(null);
        this.cLlClearView = null;
        this.cLlExitView.setOnClickListener(null);
        this.cLlExitView = null;
        this.cTvVersionView.setOnClickListener(null);
        this.cTvVersionView = null;
        this.cTvAgreementView.setOnClickListener(null);
        this.cTvAgreementView = null;
        this.cTvPolicyView.setOnClickListener(null);
        this.cTvPolicyView = null;
    }
}
