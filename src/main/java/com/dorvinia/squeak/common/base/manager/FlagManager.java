/*
 * Eagerly created singleton holding one boolean flag, false until setEnabled is called; this flag
 * is separate from the one in FlagHolder.
 */
package com.dorvinia.squeak.common.base.manager;

public class FlagManager {
    private static final FlagManager INSTANCE = new FlagManager();
    private boolean enabled = false;

    public static FlagManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
