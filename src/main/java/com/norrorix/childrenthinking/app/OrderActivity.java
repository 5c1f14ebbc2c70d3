/*
 * Screen that shows an order layout. It binds the activity_order views, provides a static start
 * helper, and finishes when the back icon is tapped. The BaseActivity hooks initView, initData and
 * initListeners are empty, so nothing is loaded into the list or the text views.
 */
package com.norrorix.childrenthinking.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.base.BaseActivity;

public class OrderActivity extends BaseActivity{
    @BindView(R.id.c_iv_back)
    ImageView cIvBack;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_lesson_type)
    TextView tvLessonType;
    @BindView(R.id.tv_lesson_amount)
    TextView tvLessonAmount;
    @BindView(R.id.tv_lesson_money)
    TextView tvLessonMoney;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.tv_static)
    TextView tvStatic;
    @BindView(R.id.ll_order_title)
    LinearLayout llOrderTitle;
    @BindView(R.id.rl)
    RecyclerView rl;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.c_tv_custom_lesson)
    TextView cTvCustomLesson;
    @BindView(R.id.group_no_data)
    Group groupNoData;

    /**
     * Starts the activity with a plain intent that carries no extras, so the caller passes the
     * screen no order data.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * The binding wires both ids to this method, but only c_iv_back has a case, so a tap on
     * c_tv_custom_lesson reaches the end of the switch and nothing happens.
     */
    @OnClick({R.id.c_iv_back, R.id.c_tv_custom_lesson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }
}
