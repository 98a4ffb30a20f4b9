/*
 * Posts share outcomes to the RDS analytics agent through the INSTANCE singleton. reportShare
 * builds a parameter set keyed by a freshly generated transaction id, adds platform, subType,
 * status and an optional error message, posts it and writes a debug log line. If any step throws,
 * the exception is logged and reportError posts a second event naming the failed event and the
 * exception message. reportError catches its own exceptions too, so neither method throws to its
 * caller.
 */
package com.zentezo.component.share.lzsharesdk.report;

import com.zentezo.im5.sdk.core.IdGenerator;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.rds.RdsAgentFactory;
import com.dorvinia.lizhifm.rds.RdsParam;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

/**
 * @description : 上报分享的数据
 */
public final class ShareRdsReporter {
    private static final String TAG = "ShareRds";

    private ShareRdsReporter() {
    }

    public final void reportShare(int platform, @Nullable String subType, int status, @Nullable String errmsg) {
        BlockTracer2.enter(14409);
        try {

            RdsParam rdsParam = RdsParam.create("transactionId", IdGenerator.nextId());
            rdsParam.put("platform", platform);
            rdsParam.put("subType", subType);
            rdsParam.put("status", status);
            // errMsg is added only when it holds a non-whitespace character, so null, "" and "   "
            // all leave the key out of the event.
            if (!(errmsg == null || StringsKt.isBlank(errmsg))) {
                rdsParam.put("errMsg", errmsg);
            }
            RdsAgentFactory.getRdsAgent().postEvent(ShareEvents.SUPPORT_SHARE_REPORT_EVENT, rdsParam);

            ShareLogger.debugFormat(TAG, "platform = " +
                    platform + ", subType = " +
                    subType + ", " +
                    "status = " + status);

        } catch (Exception e) {
            ShareLogger.debugThrowable(TAG, e);
            // e.getMessage() may be null and is passed on as it is.
            reportError(ShareEvents.SUPPORT_SHARE_REPORT_EVENT, e.getMessage());
        }

        BlockTracer2.exit(14409);
    }

    private void reportError(String eventId, String errMsg) {
        BlockTracer2.enter(14410);
        try {
            RdsParam rdsParam = RdsParam.create("eventId", eventId);
            rdsParam.put("errMsg", errMsg);
            RdsAgentFactory.getRdsAgent().postEvent(ShareEvents.ERROR_EVENT, rdsParam);

            ShareLogger.debugFormat(TAG, "eventId = " +
                    eventId + "  " +
                    "errMsg = " +
                    errMsg);
        } catch (Exception e) {
            ShareLogger.debugThrowable(TAG, e);
        }
        BlockTracer2.exit(14410);
    }

    public static final ShareRdsReporter INSTANCE = new ShareRdsReporter();
}
