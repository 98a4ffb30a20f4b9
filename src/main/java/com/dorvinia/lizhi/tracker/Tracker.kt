package com.dorvinia.lizhi.tracker

import android.content.Context
import android.view.View
import com.dorvinia.lizhi.tracker.status.TrackOptions
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import org.json.JSONObject

/**
 * The analytics tracker (TrackerFacade over SensorsTracker): the user, events (batched or
 * immediate, with fixed or computed properties), installs, screens and clicks, shared
 * properties, flushing and the data-collection switch.
 */
interface Tracker {
    fun init(context: Context, options: TrackOptions, saConfig: SAConfigOptions)

    fun login(uid: String)

    fun login(uid: String, properties: JSONObject)

    fun logout()

    fun track(event: String)

    fun track(event: String, properties: JSONObject)

    fun track(event: String, dynamicProperties: () -> JSONObject)

    fun trackImmediate(event: String)

    fun trackImmediate(event: String, properties: JSONObject)

    fun trackImmediate(event: String, dynamicProperties: () -> JSONObject)

    fun trackInstall()

    fun trackInstall(properties: JSONObject)

    fun trackViewScreen(view: Any)

    fun trackClick(view: View)

    fun trackClick(view: View, properties: JSONObject)

    fun registerProperties(properties: JSONObject)

    fun registerDynamicProperties(dynamic: () -> JSONObject)

    fun flush()

    fun enableDataCollect(enabled: Boolean)
}
