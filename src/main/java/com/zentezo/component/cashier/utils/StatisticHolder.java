/*
 * Keeps one process-wide nullable Statistic, taken from the Statistic companion's getOut at class
 * load. The setter can replace it with any value, including null, and no synchronisation is
 * applied.
 */
package com.zentezo.component.cashier.utils;

import com.zentezo.component.basetool.common.Statistic;

import org.jetbrains.annotations.Nullable;

public final class StatisticHolder {
    @Nullable
    private static Statistic statistic = Statistic.Companion.getOut();

    @Nullable
    public static final Statistic getStatistic() {
        return statistic;
    }

    public static final void setStatistic(@Nullable Statistic statistic) {
        StatisticHolder.statistic = statistic;
    }
}
