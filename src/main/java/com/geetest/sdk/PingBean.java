/*
 * Holds the figures from one ping run: the target address, packet counts, loss rate, round-trip
 * statistics, TTL, an error code and the total time. Each field is set and read on its own through
 * plain accessors, and toString joins them all into one line for logging.
 */
package com.geetest.sdk;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class PingBean {

    private String ip = null;
    /**
     * The defaults describe a run where nothing came back: lossRate 1.0 with receive 0 out of
     * transmitted 10. Nothing here derives lossRate from the two counts, so a caller that sets
     * receive must also set lossRate to keep them consistent.
     */
    private float lossRate = 1.0f;
    private int receive = 0;
    private float rttAvg = 0f;
    private float rttMDev = 0f;
    private float rttMax = 0f;
    private float rttMin = 0f;
    private int ttl = 0;
    /**
     * error starts at -1 and changes only through setError.
     */
    private int error = -1;
    private int transmitted = 10;
    private int allTime = 0;

    public final void setTransmitted(int transmitted) {
        this.transmitted = transmitted;
    }

    public final void setReceive(int receive) {
        this.receive = receive;
    }

    public final void setLossRate(float lossRate) {
        this.lossRate = lossRate;
    }

    public final float getRttAvg() {
        return rttAvg;
    }

    public final float getRttMDev() {
        return rttMDev;
    }

    public final float getRttMax() {
        return rttMax;
    }

    public final int getTtl() {
        return ttl;
    }

    public final String getIp() {
        return ip;
    }

    public final float getLossRate() {
        return lossRate;
    }

    public final int getReceive() {
        return receive;
    }

    public final float getRttMin() {
        return rttMin;
    }

    public final void setRttMin(float rttMin) {
        this.rttMin = rttMin;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setRttAvg(float rttAvg) {
        this.rttAvg = rttAvg;
    }

    public final void setRttMDev(float rttMDev) {
        this.rttMDev = rttMDev;
    }

    public final void setRttMax(float rttMax) {
        this.rttMax = rttMax;
    }

    public final void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public final void setError(int error) {
        this.error = error;
    }

    public final int getTransmitted() {
        return transmitted;
    }

    public final int getAllTime() {
        return allTime;
    }

    public final void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    @Override
    public final String toString() {
        BlockTracer2.enter(10717);
        // Fields print in declaration order, and a null ip prints as ip='null' because string
        // concatenation turns null into that text.
        String s = "PingBean{" +
                "ip='" + ip + '\'' +
                ", lossRate=" + lossRate +
                ", receive=" + receive +
                ", rttAvg=" + rttAvg +
                ", rttMDev=" + rttMDev +
                ", rttMax=" + rttMax +
                ", rttMin=" + rttMin +
                ", ttl=" + ttl +
                ", error=" + error +
                ", transmitted=" + transmitted +
                ", allTime=" + allTime +
                '}';
        // The exit uses the same id as the enter above and runs before the return, so the traced
        // block is closed.
        BlockTracer2.exit(10717);
        return s;
    }
}
