/*
 * Defers an immediate tracking call whose properties come from a supplier handed to TrackerFacade
 * at replay.
 */
package com.dorvinia.lizhi.tracker.memento

import com.dorvinia.lizhi.tracker.TrackerFacade
import org.json.JSONObject

class DynamicImmediateMemento(
    private val event: String,
    private val dynamicProperties: () -> JSONObject
) : IEventMemento {
    override fun event() {
        TrackerFacade.trackImmediate(event, dynamicProperties)
    }
}
