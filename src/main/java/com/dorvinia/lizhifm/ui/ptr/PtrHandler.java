package com.dorvinia.lizhifm.ui.ptr;

import android.view.View;

/**
 * Decides whether the content may be pulled down to refresh, and runs the refresh.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
