package com.zentezo.im5.netcore;

/**
 * Stand-in for the IM5 network core's app-state events (native engine, not available here).
 * Written from IM5ServiceStub: it keeps the foreground flag.
 */
public class BaseEvent {
    private static volatile boolean foreground = true;

    public static void onForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
