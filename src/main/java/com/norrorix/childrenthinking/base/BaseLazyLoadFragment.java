/*
 * Holds off loadData until the fragment both has a view and is marked visible; whichever of
 * onViewCreated and setUserVisibleHint(true) comes second triggers it. Both flags are cleared
 * after loading, so another load needs a new view and a new visible hint.
 */
package com.norrorix.childrenthinking.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.LogUtils;

/**
 * ViewPager 的懒加载
 */

public abstract class BaseLazyLoadFragment extends BaseFragment {
    //View是否已经创建
    protected boolean viewCreated = false;
    //用户是否可见
    protected boolean userVisible = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.info(tag,"setUserVisibleHint:" + "isVisibleToUser " + isVisibleToUser);
        // A hint that arrives before the view exists only sets the flag; onViewCreated then does
        // the load.
        if (isVisibleToUser) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
        }
    }

    private void lazyLoad() {
        if (userVisible && viewCreated) {
            loadData();
            viewCreated = false;
            userVisible = false;
            LogUtils.info(tag,"成功进行懒加载");
        }
    }

    public abstract void loadData();
}
