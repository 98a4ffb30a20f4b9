/*
 * An unbounded queue built from a chain of fixed-size cores, starting with capacity 8. Each
 * operation works on the current core. When that core cannot serve the request, compareAndSet
 * moves the shared reference to cur.next() and the loop retries, so a thread that loses the race
 * just rereads the reference.
 */
package com.dorvinia.socket.network.selector

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlinx.atomicfu.atomic

class LockFreeMPSCQueue<E : Any> {

    private val _cur = atomic(LockFreeMPSCQueueCore<E>(8))

    fun addLast(element: E): Boolean {
        BlockTracer2.start(54082)
        while (true) {
            val cur = _cur.value
            // 1 means this core cannot take the element. 2 means the queue is closed, so false is
            // returned.
            when (cur.addLast(element)) {
                0 -> {
                    BlockTracer2.end(54082)
                    return true
                } // added
                1 -> _cur.compareAndSet(cur, cur.next()) // move on to the next core
                2 -> {
                    BlockTracer2.end(54082)
                    return false
                }
            }
        }
    }

    fun close() {
        BlockTracer2.start(54081)
        while (true) {
            val cur = _cur.value
            if (cur.close()) break
            _cur.compareAndSet(cur, cur.next())
        }
        BlockTracer2.end(54081)
    }

    val isEmpty: Boolean
        get() {
            BlockTracer2.start(54080)
            val empty = _cur.value.isEmpty
            BlockTracer2.end(54080)
            return empty
        }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): E? {
        BlockTracer2.start(54083)
        while (true) {
            val cur = _cur.value
            val result = cur.removeFirstOrNull()
            // Any other result, including null, is final. REMOVE_FROZEN means the removal is
            // retried on the next core.
            if (result !== LockFreeMPSCQueueCore.REMOVE_FROZEN) {

                BlockTracer2.end(54083)
                return result as E?
            }
            _cur.compareAndSet(cur, cur.next())
        }
    }
}
