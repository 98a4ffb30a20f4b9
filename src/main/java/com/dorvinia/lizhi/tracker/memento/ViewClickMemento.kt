/*
 * Stores a click on a View for later replay, calling the facade with or without properties
 * depending on null.
 */
package com.dorvinia.lizhi.tracker.memento

import android.view.View
import com.dorvinia.lizhi.tracker.TrackerFacade
import org.json.JSONObject

class ViewClickMemento(
    private val view: View,
    private val properties: JSONObject?
) : IEventMemento {
    override fun event() {
        if (properties == null) {
            TrackerFacade.trackClick(view)
        } else {
            TrackerFacade.trackClick(view, properties!!)
        }
    }
}
