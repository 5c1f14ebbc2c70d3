/*
 * Stand-in for SmartRefreshLayout 1.1.0's api.RefreshLayout, which no registry serves: the layout
 * as its refresh and load-more listeners see it. Only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void resetNoMoreData();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
