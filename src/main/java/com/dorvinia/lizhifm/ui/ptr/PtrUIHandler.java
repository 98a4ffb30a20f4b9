package com.dorvinia.lizhifm.ui.ptr;

/**
 * Hears the steps of a pull-to-refresh, to show them (the header implements it).
 */
public interface PtrUIHandler {

    /** Back at rest, nothing pulled. */
    void onUIReset(PtrFrameLayout frame);

    /** The pull has begun. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The content moved: offset is how far it is pulled down (px), offsetToRefresh how far it has
     * to be pulled for a refresh.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int offset, int offsetToRefresh);
}
