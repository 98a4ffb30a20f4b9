/*
 * Lists the send states of a message with stored int codes FAILED 0, SENDING 1, SUCCESS 2.
 * setValue(int) finds the constant with the matching code by scanning values(). setValue(String)
 * maps an exact constant name through valueOf and logs and returns null when nothing matches.
 */
package com.zentezo.im5.sdk.message;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public enum MessageStatus {
    /**
     * 消息发送状态-失败
     */
    FAILED(0),
    /**
     * 消息发送状态-发送中
     */
    SENDING(1),
    /**
     * 消息发送状态-成功
     */
    SUCCESS(2);
    private int value = 0;

    private MessageStatus(int value) {
        this.value = value;
    }

    /**
     * An unmatched code, for example 3 or -1, is read as FAILED, so an unknown code shows as a
     * failed send rather than null.
     */
    public static MessageStatus setValue(int value) {
        BlockTracer2.onMethodEnter(10901);
        MessageStatus[] eArray = MessageStatus.values();
        for (int i = 0; i < eArray.length; ++i) {
            MessageStatus e = eArray[i];
            if (e.getValue() == value) {
                BlockTracer2.onMethodExit(10901);
                return e;
            } else {
                continue;
            }
        }
        MessageStatus failed = FAILED;
        BlockTracer2.onMethodExit(10901);
        return failed;
    }

    public static MessageStatus setValue(String nameValue) {
        BlockTracer2.onMethodEnter(10902);
        // Null or empty text returns null at once, without logging.
        if (TextUtils.isEmpty(nameValue)) {
            BlockTracer2.onMethodExit(10902);
            return null;
        }

        try {
            MessageStatus messageStatus = MessageStatus.valueOf(nameValue);
            BlockTracer2.onMethodExit(10902);
            return messageStatus;
        } catch (Exception e) {
            Logs.e("MessageStatus", "setValue() Exception:" + e.getMessage());
        }
        BlockTracer2.onMethodExit(10902);
        return null;
    }

    public int getValue() {
        return value;
    }
}
