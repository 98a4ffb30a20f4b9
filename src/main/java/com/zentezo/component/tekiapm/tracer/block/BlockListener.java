package com.zentezo.component.tekiapm.tracer.block;

/**
 * Told of each slow piece of main-thread work that BlockTracer hears of (BlockAnrTracer).
 * data holds BlockTracer2's records of the work; traceEndTime is the uptime at its end, which
 * closes the calls still open in data.
 */
public interface BlockListener {
    void onBlocked(boolean foreground, String scene, long[] data, long cpuCost, long cost, long traceEndTime);
}
