/*
 * Binds an OrderActivity to its layout. The constructor looks up seventeen ids under the root
 * view, casts each one to its field's type, and stores it on the activity. It also attaches
 * debounced click listeners to the back icon and the custom-lesson text, and both forward to
 * onViewClicked. unbind() undoes all of this once, clearing the activity's fields and removing the
 * two listeners; calling it again throws IllegalStateException.
 */
package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value marks the binding as spent.
     */
    private OrderActivity target;

    /**
     * The clickable views, kept only so that unbind() can detach their listeners.
     */
    private View cIvBackView;
    private View cTvCustomLessonView;

    /**
     * Each lookup throws IllegalStateException naming the field if activity_order lacks the id or
     * holds a view of another class, so the layout and the field types must stay in step.
     */
    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        View cIvBackView = Utils.findRequiredView(source, R.id.c_iv_back, "field 'cIvBack' and method 'onViewClicked'");
        target.cIvBack = Utils.castView(cIvBackView, R.id.c_iv_back, "field 'cIvBack'", ImageView.class);
        this.cIvBackView = cIvBackView;
        // The listener captures the final target, so the activity stays reachable from the view
        // until unbind() removes it; the debounce drops a second tap that comes before the first
        // one has been handled.
        cIvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // v4 is kept as a plain View, so no cast is applied.
        target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvLessonType = Utils.findRequiredViewAsType(source, R.id.tv_lesson_type, "field 'tvLessonType'", TextView.class);
        target.tvLessonAmount = Utils.findRequiredViewAsType(source, R.id.tv_lesson_amount, "field 'tvLessonAmount'", TextView.class);
        target.tvLessonMoney = Utils.findRequiredViewAsType(source, R.id.tv_lesson_money, "field 'tvLessonMoney'", TextView.class);
        target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
        target.tvStatic = Utils.findRequiredViewAsType(source, R.id.tv_static, "field 'tvStatic'", TextView.class);
        target.llOrderTitle = Utils.findRequiredViewAsType(source, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RecyclerView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        View cTvCustomLessonView = Utils.findRequiredView(source, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson' and method 'onViewClicked'");
        target.cTvCustomLesson = Utils.castView(cTvCustomLessonView, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson'", TextView.class);
        this.cTvCustomLessonView = cTvCustomLessonView;
        // The tap is forwarded with its view, and OrderActivity decides by id what to do.
        cTvCustomLessonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupNoData = Utils.findRequiredViewAsType(source, R.id.group_no_data, "field 'groupNoData'", Group.class);
    }

    /**
     * Order matters: target is cleared first so that a repeated call is caught, then the
     * activity's seventeen fields, then both listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cIvBack = null;
        target.v4 = null;
        target.tvOrder = null;
        target.tvChildName = null;
        target.tvClass = null;
        target.tvLessonType = null;
        target.tvLessonAmount = null;
        target.tvLessonMoney = null;
        target.tvDiscountMoney = null;
        target.tvPayMoney = null;
        target.tvBuyTime = null;
        target.tvStatic = null;
        target.llOrderTitle = null;
        target.rl = null;
        target.ivNoData = null;
        target.cTvCustomLesson = null;
        target.groupNoData = null;
        // Detaching the listener releases the activity from the view; nulling the field alone
        // would leave the view still holding it.
        this.cIvBackView.setOnClickListener(null);
        this.cIvBackView = null;
        this.cTvCustomLessonView.setOnClickListener(null);
        this.cTvCustomLessonView = null;
    }
}
