/*
 * Deprecated abstract base with fixed enabled flags; subclasses supply checkState.
 */
package com.dorvinia.squeak.common.base;

@Deprecated
public abstract class LegacyBase {
    public boolean isEnabled() {
        return true;
    }

    public boolean isDisabled() {
        return false;
    }

    public abstract boolean checkState();
}
