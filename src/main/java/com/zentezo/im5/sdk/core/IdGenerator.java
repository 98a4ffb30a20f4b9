/*
 * Issues long ids equal to millisecond time × 100 plus a counter under a class-wide lock; within
 * one millisecond ids go 100000, 100001, and so on, and more than 100 calls borrow later
 * milliseconds.
 */
package com.zentezo.im5.sdk.core;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class IdGenerator {
    private static final long SLOT_SIZE = 100;
    private static long counter = 0;
    private static long lastSlot = 0;

    public synchronized static long nextId() {
        BlockTracer2.enter(2178);
        long curTime = System.currentTimeMillis();
        if (curTime > lastSlot + counter / SLOT_SIZE) {
            lastSlot = curTime;
            counter = 0;
        } else {
            counter++;
        }

        BlockTracer2.exit(2178);
        return (lastSlot * SLOT_SIZE + counter);
    }
}
