/*
 * Immutable value holding one flag that turns signal-based ANR detection on or off. Equality,
 * hashing and toString use only that flag, and the copy helpers produce new instances rather than
 * changing this one.
 */
package com.zentezo.component.tekiapm.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignalAnrConfig {
    private final boolean enable;

    public SignalAnrConfig(boolean enable) {
        this.enable = enable;
    }

    public final boolean isEnabled() {
        return this.enable;
    }

    public final boolean component1() {
        return this.enable;
    }

    @NotNull
    public final SignalAnrConfig copy(boolean enable) {
        return new SignalAnrConfig(enable);
    }

    /**
     * When bit 1 of mask is set, config's own flag replaces enabled, so the result equals config;
     * otherwise the passed value is used. obj is ignored.
     */
    public static SignalAnrConfig copyDefault(SignalAnrConfig config, boolean enabled, int mask, Object obj) {
        if ((mask & 1) != 0) {
            enabled = config.enable;
        }

        return config.copy(enabled);
    }

    @Override
    @NotNull
    public String toString() {
        return "SignalAnr(enable=" + this.enable + ")";
    }

    /**
     * Hash is 1 when enabled and 0 otherwise, consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.enable ? 1 : 0;
    }

    /**
     * Same reference gives true; otherwise the other object must be a SignalAnrConfig with the
     * same flag. Null and other types give false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SignalAnrConfig) {
                SignalAnrConfig config = (SignalAnrConfig)other;
                if (this.enable == config.enable) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
