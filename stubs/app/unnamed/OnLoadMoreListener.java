/*
 * Stand-in for SmartRefreshLayout 1.1.0's listener.OnLoadMoreListener, which no registry serves.
 */
package unnamed;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
