/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener of SmartRefreshLayout 1.x
 * (not served by any registry). Written for this app's callers.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** The content was pulled down at its top; the layout waits for finishRefresh(). */
    void onRefresh(RefreshLayout refreshLayout);
}
