/*
 * Shared log tag strings; LAUNCH_TAG is the tag the launch scheduler logs each task run under.
 */
package com.dorvinia.squeak.app.launch;

import org.jetbrains.annotations.NotNull;

public final class LaunchTags {
    @NotNull
    public static final String LAUNCH_TAG = "launchTag";
    @NotNull
    public static final String LAUNCH_COST_TAG = "launchCostTag";
}
