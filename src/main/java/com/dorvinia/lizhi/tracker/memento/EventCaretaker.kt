/*
 * Buffers tracking mementos and later replays them in insertion order on an IO coroutine; the list
 * is shared across threads and guarded by its own monitor.
 */
package com.dorvinia.lizhi.tracker.memento

import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EventCaretaker {

    private val mementos = mutableListOf<IEventMemento>()

    fun saveEvent(event: IEventMemento) {
        synchronized(mementos) {
            mementos.add(event)
        }
    }

    fun retrieveEvent() {
        GlobalScope.launch(Dispatchers.IO) {

            // Copying under the lock lets the event() calls run without holding it, so saveEvent
            // is not blocked during replay.
            val snapshot = synchronized(mementos) { mementos.toList() }

            Logz.tag("SA.LZTracker").d("Memento retrieveEvent size=${snapshot.size}")

            snapshot.forEach {
                it.event()
            }

            // Only the replayed events are cleared after replay; events saved while replay runs
            // stay in the list.
            synchronized(mementos) {
                mementos.subList(0, snapshot.size).clear()
            }
        }
    }

}
