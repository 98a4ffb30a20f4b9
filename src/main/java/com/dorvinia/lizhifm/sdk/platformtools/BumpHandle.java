package com.dorvinia.lizhifm.sdk.platformtools;

/**
 * The driver behind ITAlarmHandler (set with ITAlarmHandler.init): bump() asks for a wake-up at
 * the nearest pending timeout, at which ITAlarmHandler.next() is called; stop() cancels it once no
 * handler is pending.
 */
public interface BumpHandle {

    void bump();

    void stop();
}
