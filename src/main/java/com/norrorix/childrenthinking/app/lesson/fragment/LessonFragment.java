/*
 * Builds the student lesson tab from its layout and, depending on loginState, shows either the
 * pull-to-refresh lesson list or a placeholder panel whose message and action text match that
 * state. All view fields are looked up first, because updateViewsByState and bindListeners both
 * dereference them. The action text's click handler reads the same loginState, so its branches
 * must stay in step with those in updateViewsByState. initData is empty, so the list content comes
 * only from the adapter built in initRecyclerView.
 */
package com.norrorix.childrenthinking.app.lesson.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.activity.RetakeCourseActivity;
import com.norrorix.childrenthinking.app.lesson.adapter.student.LessonPagerAdapter;
import com.norrorix.childrenthinking.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.LogUtils;

public class LessonFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LessonPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read by both updateViewsByState and the action text listener; with the initial 2 the list
     * branch is taken and the placeholder stays hidden.
     */
    private int loginState = 2;
    private ImageView retakeImage;
    private RelativeLayout otherLayout;
    private RelativeLayout lessonLayout;
    private TextView defaultIntoText;
    private TextView defaultText;

    @Override
    public View createContentView() {
        LogUtils.info(tag, "LessonFragment视图被初始化了");
        View view = View.inflate(context, R.layout.fragment_lesson, null);
        refreshLayout = view.findViewById(R.id.srl);//刷新控件
        recyclerView = view.findViewById(R.id.rv_content);
        retakeImage = view.findViewById(R.id.iv_retake);
        otherLayout = view.findViewById(R.id.rl_other);
        lessonLayout = view.findViewById(R.id.rl);
        defaultIntoText = view.findViewById(R.id.tv_default_into);
        defaultText = view.findViewById(R.id.tv_default);
        // Enabled explicitly so the listener set in bindListeners fires, since a disabled View
        // does not call onClick when tapped.
        retakeImage.setEnabled(true);
        // Must run after the lookups above, because in state 2 it also builds the list adapter on
        // recyclerView.
        updateViewsByState();
        bindListeners();
        return view;
    }

    private void bindListeners() {
        retakeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the make-up lesson screen, then shows a short confirming toast.
                RetakeCourseActivity.start(context);
                Toast.makeText(context, "进入补课界面", Toast.LENGTH_SHORT).show();
            }
        });
        defaultIntoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only states 0 and 1 react; in state 2 this text sits in the hidden placeholder
                // panel, and a tap would do nothing.
                if (loginState==1) {
                    Toast.makeText(context, "购买课程", Toast.LENGTH_SHORT).show();
                }
                if (loginState==0) {
                    Toast.makeText(context, "立即登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //根据状态更新视图是显示还是隐藏
    private void updateViewsByState() {
        ///0未登录，1登录未买课程，2登录并且买了课程
        if (loginState == 2) {
            refreshLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            lessonLayout.setVisibility(View.VISIBLE);
            // The adapter is created only on this branch, so in states 0 and 1 the RecyclerView
            // has no adapter and pagerAdapter stays null.
            initRecyclerView();
        } else {
            refreshLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
            lessonLayout.setVisibility(View.GONE);
            // A value other than 0, 1 or 2 still shows the placeholder panel but leaves both texts
            // as the layout defines them.
            if (loginState == 1){
                defaultText.setText(R.string.lesson_fragment_login_no_lesson);
                defaultIntoText.setText(R.string.lesson_fragment_buy_lesson);
            }
            if (loginState == 0){
                defaultText.setText(R.string.lesson_fragment_login_query_lesson);
                defaultIntoText.setText(R.string.lesson_fragment_login_immediately);
            }
        }
    }

    private void initRecyclerView() {
        // A new adapter is made on each call, so re-running updateViewsByState in state 2 replaces
        // the previous one.
        pagerAdapter = new LessonPagerAdapter(context);
        recyclerView.setAdapter(pagerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * Left empty; the fragment loads no data of its own.
     */
    @Override
    public void initData() {

    }
}
