package com.dorvinia.lizhifm.netcheck.checker.model;

/**
 * One ping run: the host, how many packets, the timeout in ms and the buffer that collects the
 * ping's output.
 */
public class PingNetEntity {

    private final String host;
    private final int pingCount;
    private final int timeOut;
    private final StringBuffer resultBuffer;

    public PingNetEntity(String host, int pingCount, int timeOut, StringBuffer resultBuffer) {
        this.host = host;
        this.pingCount = pingCount;
        this.timeOut = timeOut;
        this.resultBuffer = resultBuffer;
    }

    public String getHost() {
        return host;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }
}
