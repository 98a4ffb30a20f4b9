package com.dianping.logan.protocol;

/**
 * Status of the log protocol: the command ("logan_open", "logan_write", ...) and its result code.
 */
public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
