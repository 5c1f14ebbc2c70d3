/*
 * Shows a list of courses to retake. start opens the screen with an explicit intent, and initData
 * attaches a RetakeCourseAdapter to the bound RecyclerView with a vertical, non-reversed
 * LinearLayoutManager. The back button finishes the activity.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.adapter.student.RetakeCourseAdapter;
import com.norrorix.childrenthinking.base.BaseActivity;

public class RetakeCourseActivity extends BaseActivity {


    RetakeCourseAdapter adapter;
    @BindView(R.id.ll_title_bar)
    RelativeLayout llTitleBar;
    @BindView(R.id.rv_retake_course_content)
    RecyclerView rvRetakeCourseContent;

    /**
     * Static entry point. Callers pass any Context and get no result back, since startActivity is
     * used rather than startActivityForResult.
     */
    public static void start (Context context){
        Intent intent = new Intent(context,RetakeCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retake_course;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // Requires rvRetakeCourseContent to be bound already. If binding has not run, the next
        // line throws NullPointerException.
        adapter= new RetakeCourseAdapter(context);
        rvRetakeCourseContent.setAdapter(adapter);
        rvRetakeCourseContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));

    }

    @Override
    public void initListeners() {


    }

    /**
     * The binding class wires rl_back clicks to this method through a debounced listener.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
