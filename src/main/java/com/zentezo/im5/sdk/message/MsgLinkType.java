/*
 * Enumerates message link kinds, each carrying a fixed int code returned by getValue; OTHER uses
 * 0.
 */
package com.zentezo.im5.sdk.message;

public enum MsgLinkType {
    LONG_LINK_PUSH(1),
    SHORT_LINK_SYNC(2),
    BOTH_LINK(3),
    LONG_LINK_ROMA(4),
    SHORT_LINK_ROMA(5),
    OTHER(0);
    
    private int value;

    private MsgLinkType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
