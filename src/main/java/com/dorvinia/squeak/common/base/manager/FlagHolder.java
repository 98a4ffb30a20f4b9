/*
 * Eagerly created singleton holding one boolean flag, false by default; the flag is static, so
 * every use of the class shares the same value.
 */
package com.dorvinia.squeak.common.base.manager;

public final class FlagHolder {

    private static boolean enabled = false;

    public static final FlagHolder INSTANCE = new FlagHolder();

    private FlagHolder() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        FlagHolder.enabled = enabled;
    }
}
