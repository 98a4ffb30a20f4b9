/*
 * Immutable value holding a start time, an end time and an enabled flag, all fixed at
 * construction.
 */
package com.dorvinia.squeak.usermodule.entity;

public final class TimeRange {
    private final long startTime;
    private final boolean enabled;
    private final long endTime;

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Arguments run start, flag, end, so positional calls must keep the flag in the middle.
     */
    public TimeRange(long startTime, boolean enabled, long endTime) {
        this.startTime = startTime;
        this.enabled = enabled;
        this.endTime = endTime;
    }

}
