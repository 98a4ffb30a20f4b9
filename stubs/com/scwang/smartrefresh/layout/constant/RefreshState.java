/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the 1.x artifact is not
 * served and 2.x lives under another package), written from the calls the app makes: only those
 * members, doing the real work (pull down to refresh, pull up to load more, headers and footers
 * told of each state).
 */
package com.scwang.smartrefresh.layout.constant;

/** The states a refresh layout goes through while pulled, refreshing, loading and finishing. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
