/*
 * Mutable public-field record of one download attempt's timing, network type, outcome, error
 * details, CDN, program and rate, with a toString that renders them on one line.
 */
package com.dorvinia.lizhifm.download;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;

public class DownloadContext {

    public long time;
    public int  netType;
    public int  ifSuc;
    public int  cost;
    public int  errType;
    public int  errCode;
    public String cdn;
    public long programId;
    public int rate;
    /** The resolved address the download connects to, when the host resolved. */
    public InAddress ip;

    @Override
    public String toString() {
        // The description leaves out ip, so the resolved address never appears in it.
        BlockTracer2.begin(46789);
        String description = "DownloadContext [time=" + time + ", netType=" + netType + ", ifSuc=" + ifSuc + ", cost=" + cost
                + ", errType=" + errType + ", errCode=" + errCode
                + ", cdn=" + cdn + ", programId=" + programId + ", rate=" + rate + "]";
        BlockTracer2.end(46789);
        return description;
    }

}
