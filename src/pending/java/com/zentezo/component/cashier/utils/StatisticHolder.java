package com.zentezo.component.cashier.utils;

import com.zentezo.component.basetool.common.Statistic;

import org.jetbrains.annotations.d_2;

/**
 * Process-wide Statistic slot. It starts as the default and any setStatistic call replaces it for
 * all later readers.
 */
public final class StatisticHolder {
    @d_2
    private static Statistic statistic = Statistic.Companion.getDefault();

    @d_2
    public static final Statistic getStatistic() {
        return statistic;
    }

    public static final void setStatistic(@d_2 Statistic statistic) {
        StatisticHolder.statistic = statistic;
    }
}
