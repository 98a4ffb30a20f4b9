package com.zentezo.im5.netadapter.base;

/**
 * The channel an IM5 task goes over. The values are this project's own (callers only pass them
 * around and compare them).
 */
public enum IM5ChanneType {
    UNKNOW_LINK(0),
    SHORT_LINK(1),
    LONG_LINK(2),
    BOTH(3),
    ROMA_SHORT_LINK(4),
    MSG_SENDER_PLANE(5);

    private final int value;

    IM5ChanneType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static IM5ChanneType setValue(int value) {
        for (IM5ChanneType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOW_LINK;
    }
}
