/*
 * Holds plain public fields for one upload's id, cost, size, error, address, network type, success
 * flag and op code; clear resets them for reuse.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.upload;

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;

public class UploadContext {
    public long id;
    public long cost;
    public long uploadSize;
    public int errType;
    public int errCode;
    public InAddress ip;
    public int netType;
    public int ifSuc;
    public int OP;
    public int time;

    /**
     * The only netType constants are 1 to 3, so the 0 that clear writes matches none of them.
     */
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_PROXY = 2;
    public static final int NETTYPE_MOBILE = 3;

    /**
     * Every field except time is reset, so time keeps its last value across a clear.
     */
    public void clear() {
        cost = 0L;
        uploadSize = 0L;
        errType = 0;
        errCode = 0;
        ip = null;
        netType = 0;
        ifSuc = 0;
        OP = 0;
        id = 0L;
    }
}
