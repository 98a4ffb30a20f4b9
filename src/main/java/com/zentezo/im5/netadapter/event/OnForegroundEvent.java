package com.zentezo.im5.netadapter.event;

/** A queued foreground change. */
public class OnForegroundEvent extends IM5Event {
    private final boolean wattingSetForeground;

    public OnForegroundEvent(boolean wattingSetForeground) {
        this.wattingSetForeground = wattingSetForeground;
    }

    public boolean isWattingSetForeground() {
        return wattingSetForeground;
    }
}
