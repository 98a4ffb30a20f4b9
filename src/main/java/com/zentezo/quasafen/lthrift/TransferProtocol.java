/*
 * Transport choice per request: HTTP, the default, or WEBSOCKET when config enables it.
 */
package com.zentezo.quasafen.lthrift;

/**
 * 传输协议
 */
public enum TransferProtocol {
    HTTP,
    WEBSOCKET
}
