/*
 * Stand-in for SmartRefreshLayout 1.1.0's listener.OnRefreshListener, which no registry serves.
 */
package unnamed;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
