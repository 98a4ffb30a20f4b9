package com.zentezo.im5.netcore.comm;

/**
 * Stand-in for the IM5 network core's wake-up alarms (native engine, not available here).
 * Written from IM5ServiceStub: it keeps the flag; the stand-in sets no alarms.
 */
public class Alarm {
    private static volatile boolean disabled = true;

    public static void setAlarmDisable(boolean disable) {
        disabled = disable;
    }

    public static boolean isAlarmDisable() {
        return disabled;
    }
}
