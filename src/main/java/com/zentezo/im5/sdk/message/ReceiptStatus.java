/*
 * Names the receipt state of a message as bits of an int: RECEIVED is 0x100, READ is 0x200,
 * READ_RECEIVED is their union 0x300, and NONE is 0. setValue(int) decodes by testing only those
 * two bits, the same pattern as ReceiptFlag but at other bit positions. setValue(String) maps an
 * exact constant name or returns null.
 */
package com.zentezo.im5.sdk.message;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public enum ReceiptStatus {
    /**
     * 回执状态-无回执
     */
    NONE(0),
    /**
     * 已收该包
     */
    RECEIVED(0x100),
    /**
     * 已读
     */
    READ(0x200),
    /**
     * 收到且已读（即接收并确认消息，并已对消息进行过阅读操作）
     */
    READ_RECEIVED(0x100 | 0x200);
    private int value = 0;

    private ReceiptStatus(int value) {
        this.value = value;
    }

    /**
     * Worked cases: 0x100 gives RECEIVED, 0x200 gives READ, 0x301 gives READ_RECEIVED, and a
     * ReceiptFlag code such as 3 sets neither bit and so gives NONE.
     */
    public static ReceiptStatus setValue(int value) {
        BlockTracer2.onMethodEnter(30195);
        if ((RECEIVED.getValue() & value) == RECEIVED.getValue()
                && (READ.getValue() & value) != READ.getValue()) {
            ReceiptStatus received = RECEIVED;
            BlockTracer2.onMethodExit(30195);
            return received;
        }
        if ((RECEIVED.getValue() & value) != RECEIVED.getValue()
                && (READ.getValue() & value) == READ.getValue()) {
            ReceiptStatus read = READ;
            BlockTracer2.onMethodExit(30195);
            return read;
        }
        if ((RECEIVED.getValue() & value) == RECEIVED.getValue()
                && (READ.getValue() & value) == READ.getValue()) {
            ReceiptStatus readReceived = READ_RECEIVED;
            BlockTracer2.onMethodExit(30195);
            return readReceived;
        }
        ReceiptStatus none = NONE;
        BlockTracer2.onMethodExit(30195);
        return none;
    }

    public static ReceiptStatus setValue(String nameValue) {
        BlockTracer2.onMethodEnter(30196);
        if (TextUtils.isEmpty(nameValue)) {
            BlockTracer2.onMethodExit(30196);
            return null;
        }

        try {
            // An unknown or lower-case name throws here; the catch logs it and the method returns
            // null.
            ReceiptStatus receiptStatus = ReceiptStatus.valueOf(nameValue);
            BlockTracer2.onMethodExit(30196);
            return receiptStatus;
        } catch (Exception e) {
            Logs.e("ReceiptStatus", "setValue() Exception:" + e.getMessage());
        }
        BlockTracer2.onMethodExit(30196);
        return null;
    }

    public int getValue() {
        return value;
    }
}
