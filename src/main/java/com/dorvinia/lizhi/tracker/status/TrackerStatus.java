/*
 * Defines two int status codes: 0 for disabled and 1 for enabled.
 */
package com.dorvinia.lizhi.tracker.status;

public final class TrackerStatus {
    public static final int STATUS_DISABLED = 0;
    public static final int STATUS_ENABLED = 1;
}
