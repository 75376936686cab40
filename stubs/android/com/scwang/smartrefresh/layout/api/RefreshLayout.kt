// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout): what a
// listener may do with the layout that called it.
package com.scwang.smartrefresh.layout.api

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

interface RefreshLayout {
    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?): RefreshLayout

    fun setEnableRefresh(enabled: Boolean): RefreshLayout

    fun setEnableLoadMore(enabled: Boolean): RefreshLayout

    /** Starts a refresh as if the user had pulled down. */
    fun autoRefresh(): Boolean

    /** Starts loading more as if the user had pulled up at the end. */
    fun autoLoadMore(): Boolean

    fun finishRefresh(): RefreshLayout

    fun finishLoadMore(): RefreshLayout

    val isRefreshing: Boolean

    val isLoading: Boolean
}
