package com.dorvinia.socket.network.selector

/**
 * One fixed-size ring of LockFreeMPSCQueue. addLast answers 0 (added), 1 (full or frozen: move on
 * to next()) or 2 (closed). next() freezes this core and gives its successor, twice the size when
 * it was full, holding the elements not yet removed; a frozen core answers REMOVE_FROZEN to
 * removeFirstOrNull. The core guards its state with its own lock, so any number of producers and
 * the consumer may call it at once.
 */
class LockFreeMPSCQueueCore<E : Any>(private val capacity: Int) {

    private val items = arrayOfNulls<Any>(capacity)
    private var head = 0
    private var size = 0
    private var frozen = false
    private var closed = false
    private var successor: LockFreeMPSCQueueCore<E>? = null

    val isEmpty: Boolean
        @Synchronized get() = size == 0

    @Synchronized
    fun addLast(element: E): Int {
        if (closed) return ADD_CLOSED
        if (frozen || size == capacity) return ADD_FROZEN
        items[(head + size) % capacity] = element
        size++
        return ADD_SUCCESS
    }

    /** Closes the queue; true when done here, false when the core is frozen (close its successor). */
    @Synchronized
    fun close(): Boolean {
        if (frozen) return false
        closed = true
        return true
    }

    @Synchronized
    fun removeFirstOrNull(): Any? {
        if (frozen) return REMOVE_FROZEN
        if (size == 0) return null
        val element = items[head]
        items[head] = null
        head = (head + 1) % capacity
        size--
        return element
    }

    @Synchronized
    fun next(): LockFreeMPSCQueueCore<E> {
        successor?.let { return it }
        frozen = true
        val grown = LockFreeMPSCQueueCore<E>(if (size == capacity) capacity * 2 else capacity)
        for (i in 0 until size) {
            @Suppress("UNCHECKED_CAST")
            grown.addLast(items[(head + i) % capacity] as E)
        }
        grown.closed = closed
        successor = grown
        return grown
    }

    companion object {
        const val ADD_SUCCESS = 0
        const val ADD_FROZEN = 1
        const val ADD_CLOSED = 2

        @JvmField
        val REMOVE_FROZEN = Any()
    }
}
