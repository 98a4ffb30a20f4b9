package com.zentezo.im5.netadapter.event;

/** A queued request to bring the long link up. */
public class ConnectEvent extends IM5Event {
    private final boolean connect;

    public ConnectEvent(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
