package com.dorvinia.lizhifm.weaknetwork.stn;

/**
 * One http call as WeakNetWorkFactory measured it: host, address and path, the dns, ssl, connect
 * and whole-call times in ms, the status of each step (0 not done, 1 ok, -1 failed), whether the
 * connection was reused, and the bytes sent and received.
 */
public class ResponseEvent {
    String domain;
    String ip;
    String path;
    long dnsCost;
    long sslCost;
    long connCost;
    long callCost;
    int sslStatus;
    int connStatus;
    int callStatus;
    boolean reuse = true;
    long sendSize;
    long recvSize;

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public String getPath() {
        return path;
    }

    public long getDnsCost() {
        return dnsCost;
    }

    public long getSslCost() {
        return sslCost;
    }

    public long getConnCost() {
        return connCost;
    }

    public long getCallCost() {
        return callCost;
    }

    public int getSslStatus() {
        return sslStatus;
    }

    public int getConnStatus() {
        return connStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public boolean isReuse() {
        return reuse;
    }

    public long getSendSize() {
        return sendSize;
    }

    public long getRecvSize() {
        return recvSize;
    }
}
