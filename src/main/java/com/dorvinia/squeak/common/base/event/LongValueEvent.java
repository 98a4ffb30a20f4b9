/*
 * Wraps one long value that the constructor sets and setValue may replace.
 */
package com.dorvinia.squeak.common.base.event;

public final class LongValueEvent {
    private long value;

    public LongValueEvent(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    public final void setValue(long value) {
        this.value = value;
    }
}
