/*
 * Holds one enabled flag that starts at the constructor value and can be reassigned via
 * setEnabled.
 */
package com.dorvinia.squeak.common.base.event;

public final class EnabledEvent {
    private boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
