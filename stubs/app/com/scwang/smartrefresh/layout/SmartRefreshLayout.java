/*
 * Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh), which no registry serves: a
 * pull-to-refresh container over the support library's SwipeRefreshLayout (its spinner is the
 * header) that loads more when the RecyclerView inside it is scrolled to its end. Only the members
 * this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // unqualified, OnRefreshListener would name SwipeRefreshLayout's own
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView list, int dx, int dy) {
                        if (dy > 0 && !list.canScrollVertically(1)) autoLoadMore();
                    }
                });
            }
        }
    }

    /**
     * This stub ignores the header, so SwipeRefreshLayout's spinner stays the header, where the
     * library installs the given header view.
     */
    public void setRefreshHeader(ClassicsHeader header) {
    }

    public void setRefreshFooter(ClassicsFooter footer) {
    }

    /** Pixels of pull per pixel of finger travel (the library's default is 0.5). */
    public void setDragRate(float rate) {
        setDistanceToTriggerSync((int) (32 * getResources().getDisplayMetrics().density / rate));
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the spinner and refreshes, as a pull would. */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    /** Loads more, as reaching the end of the list does, unless loading or out of data. */
    public void autoLoadMore() {
        if (loadMoreListener == null || loading || noMoreData || isRefreshing()) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * success is ignored here, while the library's header shows a failed state when it is false.
     */
    public void finishRefresh(int delayed, boolean success) {
        if (delayed > 0) postDelayed(this::finishRefresh, delayed);
        else finishRefresh();
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    /**
     * This stub ignores delayed and success and ends loading at once, where the library waits the
     * given milliseconds.
     */
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        loading = false;
        this.noMoreData = noMoreData;
    }
}
