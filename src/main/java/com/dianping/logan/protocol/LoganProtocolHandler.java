package com.dianping.logan.protocol;

/**
 * Writes log content into the open log file of the log directory.
 */
public interface LoganProtocolHandler {
    void logan_open(String fileName);

    void logan_write(String content);

    void logan_flush();
}
