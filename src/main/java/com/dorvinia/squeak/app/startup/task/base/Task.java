package com.dorvinia.squeak.app.startup.task.base;

/**
 * Unit of startup work; run() returns whether it succeeded.
 */
public abstract class Task {

    public abstract boolean run();

    public boolean isEnabled() {
        return true;
    }

    /**
     * Defaults to false; subclasses that return true are flagged as petty.
     */
    public boolean isPetty() {
        return false;
    }
}
