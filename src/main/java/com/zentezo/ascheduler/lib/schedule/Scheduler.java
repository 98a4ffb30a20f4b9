/*
 * Decides which thread runs a given Runnable.
 */
package com.zentezo.ascheduler.lib.schedule;

public interface Scheduler {
    void schedule(Runnable runnable);
}
