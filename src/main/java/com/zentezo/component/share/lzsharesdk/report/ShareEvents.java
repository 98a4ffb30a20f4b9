/*
 * Names the two events posted by ShareRdsReporter: one carries a share result, the other an error
 * raised while posting that result.
 */
package com.zentezo.component.share.lzsharesdk.report;

import org.jetbrains.annotations.NotNull;

/**
 * @description : 上报事件
 */
public final class ShareEvents {
    public static final @NotNull
    String SUPPORT_SHARE_REPORT_EVENT = "EVENT_SUPPORT_SHARE_REPORT";
    public static final @NotNull
    String ERROR_EVENT = "EVENT_ERROR_EVENT_EXPECTION";
    public static final ShareEvents INSTANCE = new ShareEvents();

    private ShareEvents() {
    }
}
