package com.dorvinia.lizhifm.sdk.platformtools;

/**
 * General interface for triggerable executors.
 */
public interface TriggerExecutor {

    /**
     * Returns true if execution succeeded, false otherwise.
     */
    public boolean execute();

}
