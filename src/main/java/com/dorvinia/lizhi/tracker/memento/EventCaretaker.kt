package com.dorvinia.lizhi.tracker.memento

import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EventCaretaker {

    private val mementos = mutableListOf<IEventMemento>()

    fun saveEvent(event: IEventMemento) {
        mementos.add(event)
    }

    fun retrieveEvent() {
        // Replays on an IO thread, so saved events fire later, off the caller's thread, in
        // insertion order.
        GlobalScope.launch(Dispatchers.IO) {

            Logz.tag("SA.LZTracker").d("Memento retrieveEvent size=${mementos.size}")

            mementos.forEach {
                it.event()
            }

            // Cleared only after replay; events saved while replay runs share the unsynchronized
            // list.
            mementos.clear()
        }
    }

}
