/*
 * Holds one WebSocket close code, exposed through a companion getter for callers closing
 * connections.
 */
package com.zentezo.quasafen.lthrift.websocket

class WebSocketConstants {

    companion object {
        // 主动关闭连接
        private const val normalCloseCode = 1001;
        fun getNormalCloseCode(): Int {
            return normalCloseCode;
        }
    }
}
