/*
 * Wraps a Comparable so distinct entries that compare equal are ordered by creation order, first
 * created first. seq is one AtomicLong shared by every FIFOEntry, so each instance gets a distinct
 * number.
 */
package com.dorvinia.lizhifm.quasafen.services.stn

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.concurrent.atomic.AtomicLong

class FIFOEntry<E : Comparable<E>>(val entry: E) : Comparable<FIFOEntry<E>> {
    private val seqNum: Long = seq.getAndIncrement()

    companion object {
        internal val seq = AtomicLong(0)
    }

    override fun compareTo(other: FIFOEntry<E>): Int {
        BlockTracer2.enter(48538)
        var res = entry.compareTo(other.entry);
        // The same entry instance still returns 0. Distinct equal entries never tie, because the
        // lower seqNum sorts first.
        if (res == 0 && other.entry !== this.entry) {
            res = if (seqNum < other.seqNum) -1 else 1
        }
        BlockTracer2.exit(48538)
        return res;
    }
}
