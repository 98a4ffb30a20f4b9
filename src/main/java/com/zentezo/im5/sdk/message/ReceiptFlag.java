/*
 * Names which receipts a message asks for, as bits of an int: RECEIVED_RECEIPT is bit 1,
 * READ_RECEIPT is bit 2 and READ_RECEIVED_RECEIPT is both, 3. setValue(int) decodes an int by
 * testing just those two bits and ignoring the rest. setValue(String) maps an exact constant name
 * or returns null.
 */
package com.zentezo.im5.sdk.message;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public enum ReceiptFlag {
    /**
     * 回执标志-无回执
     */
    NONE(0),
    /**
     * 回执标志-对方消息确认回执
     */
    RECEIVED_RECEIPT(1),
    /**
     * 回执标志-阅后回执
     */
    READ_RECEIPT(2),
    /**
     * 消息回执标志-二者都需要回执（即同时设置了消息已到达回执和已读回执）
     */
    READ_RECEIVED_RECEIPT(3);
    private int value = 0;

    private ReceiptFlag(int value) {
        this.value = value;
    }

    /**
     * The checks cover every combination of the two bits. Worked cases: 1 gives RECEIVED_RECEIPT,
     * 2 gives READ_RECEIPT, 3 gives READ_RECEIVED_RECEIPT, 5 (bits 1 and 4) gives RECEIVED_RECEIPT
     * because bit 4 is ignored, and 0 or 4 gives NONE.
     */
    public static ReceiptFlag setValue(int value) {
        BlockTracer2.onMethodEnter(26347);
        if ((RECEIVED_RECEIPT.getValue() & value) == RECEIVED_RECEIPT.getValue()
                && (READ_RECEIPT.getValue() & value) != READ_RECEIPT.getValue()) {
            ReceiptFlag received_receipt = RECEIVED_RECEIPT;
            BlockTracer2.onMethodExit(26347);
            return received_receipt;
        }
        if ((RECEIVED_RECEIPT.getValue() & value) != RECEIVED_RECEIPT.getValue()
                && (READ_RECEIPT.getValue() & value) == READ_RECEIPT.getValue()) {
            ReceiptFlag receipt = READ_RECEIPT;
            BlockTracer2.onMethodExit(26347);
            return receipt;
        }
        if ((RECEIVED_RECEIPT.getValue() & value) == RECEIVED_RECEIPT.getValue()
                && (READ_RECEIPT.getValue() & value) == READ_RECEIPT.getValue()) {
            ReceiptFlag receipt = READ_RECEIVED_RECEIPT;
            BlockTracer2.onMethodExit(26347);
            return receipt;
        }
        // Reached only when neither bit is set.
        ReceiptFlag receipt = NONE;
        BlockTracer2.onMethodExit(26347);
        return receipt;
    }

    public static ReceiptFlag setValue(String nameValue) {
        BlockTracer2.onMethodEnter(26348);
        // A null or empty name gives null without logging.
        if (TextUtils.isEmpty(nameValue)) {
            BlockTracer2.onMethodExit(26348);
            return null;
        }

        try {
            ReceiptFlag receiptFlag = ReceiptFlag.valueOf(nameValue);
            BlockTracer2.onMethodExit(26348);
            return receiptFlag;
        } catch (Exception e) {
            Logs.e("ReceiptFlag", "setValue() Exception:" + e.getMessage());
        }
        BlockTracer2.onMethodExit(26348);
        return null;
    }

    public int getValue() {
        return value;
    }
}
