/*
 * Lists the four connection states: IDL, CONNECTING, CONNECTED and DISCONNECT.
 */
package com.zentezo.quasafen.lthrift.websocket;

public enum ConnectStatus {
    IDL,
    CONNECTING,
    CONNECTED,
    DISCONNECT
}
