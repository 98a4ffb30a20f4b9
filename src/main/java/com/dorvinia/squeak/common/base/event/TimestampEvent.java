/*
 * Carries one long timestamp, fixed at construction since no setter exists.
 */
package com.dorvinia.squeak.common.base.event;

public class TimestampEvent {
    private long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
