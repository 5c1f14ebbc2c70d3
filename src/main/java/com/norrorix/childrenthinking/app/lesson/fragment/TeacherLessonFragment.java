/*
 * Builds the teacher lesson tab by inflating its layout and filling one RecyclerView with a
 * TeacherLessonPagerAdapter in a vertical list, with no login-state switching or refresh handling.
 */
package com.norrorix.childrenthinking.app.lesson.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.adapter.teacher.TeacherLessonPagerAdapter;
import com.norrorix.childrenthinking.base.BaseFragment;

import unnamed.LogUtils;

public class TeacherLessonFragment extends BaseFragment {
    @Override
    public View createContentView() {
        LogUtils.info(tag, "LessonFragment视图被初始化了");
        View view = View.inflate(context, R.layout.fragment_teacher_lesson, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        // A fresh adapter is built each time the view is created.
        recyclerView.setAdapter(new TeacherLessonPagerAdapter(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return view;
    }
}
