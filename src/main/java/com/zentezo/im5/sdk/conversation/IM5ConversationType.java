/*
 * Conversation type codes stored as ints, where 5 belongs to no constant. Two setValue overloads
 * map an int code or a constant name back to a constant, and both fall back to PRIVATE when
 * nothing matches.
 */
package com.zentezo.im5.sdk.conversation;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public enum IM5ConversationType {
    NONE(0),
    PRIVATE(1),
    DISCUSSION(2),
    GROUP(3),
    CHATROOM(4),
    SYSTEM(6);

    int value;

    IM5ConversationType(int tmp) {
        this.value = tmp;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, 3 gives GROUP and 0 gives NONE, while 5 or -1 gives PRIVATE.
     */
    public static IM5ConversationType setValue(int tmp) {
        BlockTracer2.enter(32330);
        IM5ConversationType[] values = IM5ConversationType.values();
        for (int i = 0; i < values.length; i++) {
            IM5ConversationType conversationType = values[i];

            if (conversationType.getValue() == tmp) {
                BlockTracer2.exit(32330);
                return conversationType;
            }
        }

        IM5ConversationType type = PRIVATE;
        BlockTracer2.exit(32330);
        return type;
    }

    /**
     * Matches on the constant name with TextUtils.equals, so it is case-sensitive. "GROUP" gives
     * GROUP, while "group" or null gives PRIVATE.
     */
    public static IM5ConversationType setValue(String valueStr) {
        BlockTracer2.enter(32331);
        IM5ConversationType[] values = IM5ConversationType.values();
        for (int i = 0; i < values.length; i++) {
            IM5ConversationType conversationType = values[i];

            if (TextUtils.equals(conversationType.toString(), valueStr)) {
                BlockTracer2.exit(32331);
                return conversationType;
            }
        }

        IM5ConversationType type = PRIVATE;
        BlockTracer2.exit(32331);
        return type;
    }
}
