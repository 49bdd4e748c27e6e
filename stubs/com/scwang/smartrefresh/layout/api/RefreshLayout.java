/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.x (not
 * served by any registry). Written for this app's callers: the layout handed to the refresh and
 * load-more listeners, with the calls that end a refresh or a load.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Declares only the calls this app uses; the library's RefreshLayout also has autoRefresh,
 * setEnableLoadMore and many more.
 */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh in progress. */
    RefreshLayout finishRefresh();

    /** Ends the load in progress; the next end of the list loads again. */
    RefreshLayout finishLoadMore();

    /** Ends the load in progress; load-more is not triggered again. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
