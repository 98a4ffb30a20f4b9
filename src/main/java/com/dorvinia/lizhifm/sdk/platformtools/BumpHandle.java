package com.dorvinia.lizhifm.sdk.platformtools;

/**
 * The driver of ITAlarmHandler's timers (CoreService gives one over the alarm receiver): bump
 * schedules the next wake-up, stop cancels it when no timer is left.
 */
public interface BumpHandle {
    void bump();

    void stop();
}
