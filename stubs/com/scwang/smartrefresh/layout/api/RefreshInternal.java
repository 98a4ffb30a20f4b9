/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the 1.x artifact is not
 * served and 2.x lives under another package), written from the calls the app makes: only those
 * members, doing the real work (pull down to refresh, pull up to load more, headers and footers
 * told of each state).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What a header or footer hears from its refresh layout. */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    /** offset: how far the layout is pulled (px); height: the header or footer's height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Refreshing or loading has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading has ended; returns how long (ms) to hold the finished state. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
