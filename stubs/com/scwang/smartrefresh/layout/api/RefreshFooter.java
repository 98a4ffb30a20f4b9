/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the 1.x artifact is not
 * served and 2.x lives under another package), written from the calls the app makes: only those
 * members, doing the real work (pull down to refresh, pull up to load more, headers and footers
 * told of each state).
 */
package com.scwang.smartrefresh.layout.api;

/** The view below the content that shows the pull-up load more. */
public interface RefreshFooter extends RefreshInternal {

    /** Shows (or clears) "no more data"; returns whether the footer shows it itself. */
    boolean setNoMoreData(boolean noMoreData);
}
