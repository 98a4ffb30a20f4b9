/*
 * Builds ids as current milliseconds times 100 plus a per-millisecond counter; the synchronized
 * method guards the shared static time and counter.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 本类获得唯一Id
 */
public class UniqId {
    private static final int SECTION = 100;
    private static long unixTimeStamp = 0;
    private static long timeStampIndex = 0l;

    /** 获取唯一Id */
    public synchronized static long getUniqId() {
        BlockTracer2.enter(13730);
        long now = System.currentTimeMillis();
        if(now > unixTimeStamp + timeStampIndex / SECTION){
            unixTimeStamp = now;
            timeStampIndex = 0;
        }else{
            timeStampIndex++;
        }
        // Three calls within millisecond t give t*100, t*100+1 and t*100+2.
        long uniqId = now * 100 + timeStampIndex;
        BlockTracer2.exit(13730);
        return uniqId;
    }
}
