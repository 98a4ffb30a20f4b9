/*
 * Marks a message as sent (code 1) or received (code 2). setValue(int) scans values() for the
 * matching code. setValue(String) looks up an exact constant name and returns null for empty or
 * unknown names, logging the exception in the unknown case.
 */
package com.zentezo.im5.sdk.message;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public enum MsgDirection {
    /**
     * 设置消息是分为发送消息
     */
    SEND(1),
    /**
     * 设置消息是分为接收消息
     */
    RECEIVE(2);
    private int value = 0;

    private MsgDirection(int value) {
        this.value = value;
    }

    /**
     * No constant has code 0, so 0 and every other unmatched code give RECEIVE; only 1 gives SEND.
     */
    public static MsgDirection setValue(int value) {
        BlockTracer2.onMethodEnter(2122);
        MsgDirection[] eArray = MsgDirection.values();
        for (int i = 0; i < eArray.length; ++i) {
            MsgDirection e = eArray[i];
            if (e.getValue() == value) {
                BlockTracer2.onMethodExit(2122);
                return e;
            } else {
                continue;
            }
        }
        MsgDirection receive = RECEIVE;
        BlockTracer2.onMethodExit(2122);
        return receive;
    }

    public static MsgDirection setValue(String nameValue) {
        BlockTracer2.onMethodEnter(2125);
        if (TextUtils.isEmpty(nameValue)) {
            BlockTracer2.onMethodExit(2125);
            return null;
        }

        try {
            // valueOf throws IllegalArgumentException for a name such as Send or 1; the catch
            // turns that into a logged null.
            MsgDirection msgDirection = MsgDirection.valueOf(nameValue);
            BlockTracer2.onMethodExit(2125);
            return msgDirection;
        } catch (Exception e) {
            Logs.e("MsgDirection", "setValue() Exception:" + e.getMessage());
        }
        BlockTracer2.onMethodExit(2125);
        return null;
    }

    public int getValue() {
        return value;
    }
}
