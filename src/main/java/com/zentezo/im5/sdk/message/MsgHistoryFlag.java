/*
 * Flags whether a message counts for history lookup: NORMAL with code 0 or TEMP with code 1.
 * setValue(int) returns the constant with a matching code, and setValue(String) the constant with
 * a matching name, or null when the name is empty or unknown.
 */
package com.zentezo.im5.sdk.message;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public enum MsgHistoryFlag {
    /**
     * 消息历史标志 - 正常入库，用于历史消息查找
     */
    NORMAL(0),
    /**
     * 消息历史标志 - 临时消息，不用于历史消息查找
     */
    TEMP(1);
    private int value = 0;

    private MsgHistoryFlag(int value) {
        this.value = value;
    }

    /**
     * Codes other than 1 all map to NORMAL, for example 0 and 5, so an unknown code makes the
     * message count for history lookup.
     */
    public static MsgHistoryFlag setValue(int value) {
        BlockTracer2.onMethodEnter(28657);
        MsgHistoryFlag[] eArray = MsgHistoryFlag.values();
        for (int i = 0; i < eArray.length; ++i) {
            MsgHistoryFlag e = eArray[i];
            if (e.getValue() == value) {
                BlockTracer2.onMethodExit(28657);
                return e;
            } else {
                continue;
            }
        }
        MsgHistoryFlag normal = NORMAL;
        BlockTracer2.onMethodExit(28657);
        return normal;
    }

    public static MsgHistoryFlag setValue(String nameValue) {
        BlockTracer2.onMethodEnter(28658);
        if (TextUtils.isEmpty(nameValue)) {
            BlockTracer2.onMethodExit(28658);
            return null;
        }

        try {
            // Exact, case-sensitive name match; a failure is logged and ends in null.
            MsgHistoryFlag msgHistoryFlag = MsgHistoryFlag.valueOf(nameValue);
            BlockTracer2.onMethodExit(28658);
            return msgHistoryFlag;
        } catch (Exception e) {
            Logs.e("MsgHistoryFlag", "setValue() Exception:" + e.getMessage());
        }
        BlockTracer2.onMethodExit(28658);
        return null;
    }

    public int getValue() {
        return value;
    }
}
