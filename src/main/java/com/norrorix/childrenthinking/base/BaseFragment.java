/*
 * Base fragment whose subclass supplies its root view from createContentView. onCreateView binds
 * ButterKnife fields to that view, onDestroyView unbinds them, and initData runs from
 * onActivityCreated, after the view exists. Each lifecycle callback logs its name under tag, which
 * is "trh" plus the subclass's simple name.
 */
package com.norrorix.childrenthinking.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.LogUtils;

public abstract class BaseFragment extends Fragment {

    public String tag = "trh" + getClass().getSimpleName();
    public Context context;
    Unbinder unbinder;


    //创建视图
    public abstract View createContentView();

    //初始化数据
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, after the fragment is attached, and never cleared in this class.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No inflater or container is passed on, so the subclass builds the view itself, for
        // example from context.
        View view = createContentView();
        unbinder = ButterKnife.bind(this, view);
        LogUtils.info(tag, "onCreateView: ");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this relies on that call having run for the
        // view now being destroyed.
        unbinder.unbind();
        LogUtils.info(tag, "onDestroyView: ");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onCreateView, so fields bound there are available to initData.
        initData();
        LogUtils.info(tag, "onActivityCreated: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info(tag, "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info(tag, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.info(tag, "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.info(tag, "onStop: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(tag, "onDestroy: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.info(tag, "onDetach: ");
    }

}
