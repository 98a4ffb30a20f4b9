/*
 * Defers a screen-view track of any object until the memento is replayed.
 */
package com.dorvinia.lizhi.tracker.memento

import com.dorvinia.lizhi.tracker.TrackerFacade

class ViewScreenMemento(
    private val view: Any
) : IEventMemento {
    override fun event() {
        TrackerFacade.trackViewScreen(view)
    }
}
