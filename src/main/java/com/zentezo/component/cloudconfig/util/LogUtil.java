/*
 * Sends this component's log text through the shared Logger, always under the CloudConfig tag,
 * with a fixed level per method: 3 for debug text, 4 for info text, 6 for an exception. Each
 * method wraps its logging call in BlockTracer2 enter and exit calls that use the same id.
 */
package com.zentezo.component.cloudconfig.util;

import com.zentezo.component.basetool.common.Logger;
import com.zentezo.component.cloudconfig.LogTag;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.Nullable;

/*
 * @Description 日志打印工具类
 */

public final class LogUtil {
    /**
     * DEBUG 日志打印.

     */
    public final static void logDebug(@Nullable String msg) {
        BlockTracer2.onMethodEnter(43565);
        Logger.Companion.getLogger().log(3, LogTag.TAG, msg);
        BlockTracer2.onMethodExit(43565);
    }

    /**
     * INFO 日志打印.
     * <p>
     * 供外界进行快速排查 - 尽可能简短
     */
    public final static void logInfo(@Nullable String msg) {
        BlockTracer2.onMethodEnter(43564);
        Logger.Companion.getLogger().log(4, LogTag.TAG, msg);
        BlockTracer2.onMethodExit(43564);
    }

    /**
     * ERROR 日志打印.
     * <p>
     * 建议均输出异常
     */
    public final static void logError(@Nullable Exception exception) {
        BlockTracer2.onMethodEnter(43566);
        // No message text is passed, so the exception alone carries the detail.
        Logger.Companion.getLogger().log(6, LogTag.TAG, null, exception);
        BlockTracer2.onMethodExit(43566);
    }
}
