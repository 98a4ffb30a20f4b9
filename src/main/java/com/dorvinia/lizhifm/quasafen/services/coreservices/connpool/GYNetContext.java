/*
 * Holds the timing, size and retry figures for one network request as public mutable fields.
 * toString formats them into a single log line.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

public class GYNetContext {
    public long sceneId;
    public int seq;
    public long type;
    public long st;
    public long et;
    public long cost;
    public int count;
    public InAddress ip;
    public boolean socket;
    public int netType;
    public int errType;
    public long sendLen;
    public long receivedLen;
    public int retryCount;

    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_PROXY = 2;
    public static final int NETTYPE_MOBILE = 3;

    @Override
    public final String toString() {
        // The time is computed as et - st and printed apart from cost. For example, st 1000 and et
        // 1250 print time:250.
        return String
                .format("sceneId:%d seq:%d OP:%d begin:%d, end:%d time:%d cost:%d count:%d ipInfo:%s socket:%b netType:%d err:%d sendLen:%d receivedLen:%d retry:%d",
                        sceneId, seq, type, st, et, (et - st), cost, count, ip, socket, netType, errType, sendLen,
                        receivedLen, retryCount);
    }
}
