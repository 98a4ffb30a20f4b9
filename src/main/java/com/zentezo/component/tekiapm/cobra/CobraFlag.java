/*
 * Keeps one process-wide boolean switch.
 */
package com.zentezo.component.tekiapm.cobra;

/**
 * A global on/off flag, disabled by default.
 */
public final class CobraFlag {
    public static final CobraFlag INSTANCE = new CobraFlag();

    private CobraFlag() {}

    /**
     * Static, so every reference through INSTANCE reads and writes the same value.
     */
    private static boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enable) {
        enabled = enable;
    }
}
