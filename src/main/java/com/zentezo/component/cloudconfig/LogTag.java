package com.zentezo.component.cloudconfig;

import org.jetbrains.annotations.NotNull;

/*
 * @Description 日志 TAG 配置
 */

public final class LogTag {
    /**
     * Shared tag passed with every log call made through LogUtil.
     */
    @NotNull
    public static final String TAG = "CloudConfig";
}
