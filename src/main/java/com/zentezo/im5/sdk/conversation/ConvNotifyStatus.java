/*
 * Notification settings with int codes, 0 for NOTIFY and 1 for DO_NOT_DISTURB.
 */
package com.zentezo.im5.sdk.conversation;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public enum ConvNotifyStatus {
    NOTIFY(0),  // 通知
    DO_NOT_DISTURB(1); // 勿扰

    int value;

    ConvNotifyStatus(int tmp) {
        value = tmp;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant whose code equals tmp. Any other code falls back to NOTIFY, so 1 gives
     * DO_NOT_DISTURB while 2 or -1 gives NOTIFY.
     */
    public static ConvNotifyStatus setValue(int tmp) {
        BlockTracer2.enter(20083);
        ConvNotifyStatus[] values = ConvNotifyStatus.values();
        for (int i = 0; i < values.length; i++) {
            ConvNotifyStatus convNotifyStatus = values[i];
            if (convNotifyStatus.getValue() == tmp) {
                BlockTracer2.exit(20083);
                return convNotifyStatus;
            }
        }

        ConvNotifyStatus status = NOTIFY;
        BlockTracer2.exit(20083);
        return status;
    }
}
