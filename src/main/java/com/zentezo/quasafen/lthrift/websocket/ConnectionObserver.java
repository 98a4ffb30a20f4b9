package com.zentezo.quasafen.lthrift.websocket;

/**
 * Told when the long connection of an appId changes state (ITClient.addConnObserver).
 */
public interface ConnectionObserver {
    void onConnectStatusChanged(ConnectStatus status);
}
