/*
 * Maps each RefreshState to a small branch number so a switch can run on an int. The array is
 * indexed by enum ordinal and sized to the full set of enum values.
 */
package com.dorvinia.squeak.channel_forum.forum.view.widgets;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * RefreshState 枚举序号到 switch 分支编号的映射。
 */
public final class RefreshStateSwitchMap {
    /**
     * States that are not listed, including any added to RefreshState later, keep the default 0.
     * For example, PullDownToRefresh maps to 1 and RefreshFinish maps to 4.
     */
    public static final int[] $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState = new int[RefreshState.values().length];

    static {
        $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 1;
        $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 2;
        $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 3;
        $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.RefreshFinish.ordinal()] = 4;
    }
}
