package com.zentezo.im5.sdk.conversation;

/**
 * Conversation groups of the conversation table's group id column: DEFAULT (0) is the lowest real
 * group; a lower value given to a query means "every group".
 */
public enum IM5ConversationGroup {
    DEFAULT(0);

    private final int value;

    IM5ConversationGroup(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
