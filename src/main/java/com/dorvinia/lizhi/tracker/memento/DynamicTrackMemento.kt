/*
 * Records a deferred normal track call; the property supplier is passed unevaluated to
 * TrackerFacade when replayed.
 */
package com.dorvinia.lizhi.tracker.memento

import com.dorvinia.lizhi.tracker.TrackerFacade
import org.json.JSONObject

class DynamicTrackMemento(
    private val event: String,
    private val dynamicProperties: () -> JSONObject
) : IEventMemento {
    override fun event() {
        TrackerFacade.track(event, dynamicProperties)
    }
}
