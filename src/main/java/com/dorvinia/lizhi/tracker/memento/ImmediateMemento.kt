/*
 * Stores an immediate tracking call; at replay a null properties object selects the facade
 * overload without properties, otherwise they are passed.
 */
package com.dorvinia.lizhi.tracker.memento

import com.dorvinia.lizhi.tracker.TrackerFacade
import org.json.JSONObject

class ImmediateMemento(
    private val event: String,
    private val properties: JSONObject?
) : IEventMemento {
    override fun event() {
        if (properties == null) {
            TrackerFacade.trackImmediate(event)
        } else {
            TrackerFacade.trackImmediate(event, properties!!)
        }
    }
}
