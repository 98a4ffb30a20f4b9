/*
 * Mutable event holding one active flag, set in the constructor and changeable later through
 * setActive.
 */
package com.dorvinia.squeak.common.base.event;

public final class ActiveEvent {
    private boolean active;

    public ActiveEvent(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
