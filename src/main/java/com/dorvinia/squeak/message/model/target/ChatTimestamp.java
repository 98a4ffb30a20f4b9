/*
 * Wraps one long timestamp value that is fixed at construction and never changed.
 */
package com.dorvinia.squeak.message.model.target;

public final class ChatTimestamp {

    private final long timestamp;

    public ChatTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
