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

/**
 * Binds OrderActivity's views and wires its two click handlers, and unbind() undoes both. Every
 * lookup is required, so a missing id or a wrong view type fails when binding.
 */
public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    /**
     * view holds the back button and view2 the custom-lesson text. They are kept only so unbind()
     * can detach their listeners.
     */
    private View view;
    private View view2;

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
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
        // v4 stays a plain View, so no type is checked for it.
        View view2 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
        target.v4 = view2;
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
        // Local view3 is stored in field view2.
        View view3 = Utils.findRequiredView(source, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson' and method 'onViewClicked'");
        target.cTvCustomLesson = Utils.castView(view3, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson'", TextView.class);
        this.view2 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupNoData = Utils.findRequiredViewAsType(source, R.id.group_no_data, "field 'groupNoData'", Group.class);
    }

    /**
     * A second call throws IllegalStateException, because target is checked first and nulled
     * before the fields are cleared.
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
        // Removing the listeners drops the target reference that each anonymous listener captured.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
    }
}
