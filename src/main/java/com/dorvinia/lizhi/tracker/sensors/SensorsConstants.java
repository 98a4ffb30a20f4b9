/*
 * Holds one compile-time String constant for shared use across the package.
 */
package com.dorvinia.lizhi.tracker.sensors;

import org.jetbrains.annotations.NotNull;

public final class SensorsConstants {
    @NotNull
    public static final String DEVICE_ID_KEY = "app_device_id";
}
