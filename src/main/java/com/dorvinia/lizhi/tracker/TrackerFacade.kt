/*
 * Gives the app one process-wide entry point for analytics: every Tracker call on this singleton
 * is passed unchanged to a single SensorsTracker created when the object is first accessed. No
 * method adds logic, buffering or checks of its own. Ordering rules, such as calling init before
 * tracking, and the effect of a repeated login or logout, are therefore whatever SensorsTracker
 * enforces.
 */
package com.dorvinia.lizhi.tracker

import android.content.Context
import android.view.View

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.dorvinia.lizhi.tracker.sensors.SensorsTracker
import com.dorvinia.lizhi.tracker.status.TrackOptions

import org.json.JSONObject

/**
 * Tracker 外观模式
 */
object TrackerFacade : Tracker {
    /**
     * Set once when the object initializes and never reassigned, so all tracking state lives in
     * this delegate, and changing the analytics backend means changing only this line.
     */
    private val delegate: Tracker = SensorsTracker()

    override fun init(context: Context, options: TrackOptions, saConfig: SAConfigOptions) {
        delegate.init(context, options, saConfig)
    }

    override fun login(uid: String) {
        delegate.login(uid)
    }

    override fun login(uid: String, properties: JSONObject) {
        delegate.login(uid, properties)
    }

    override fun logout() {
        delegate.logout()
    }

    override fun track(event: String) {
        delegate.track(event)
    }

    override fun track(event: String, properties: JSONObject) {
        delegate.track(event, properties)
    }

    /**
     * The lambda is passed on without being invoked here, so when and how often it runs is decided
     * by the delegate.
     */
    override fun track(event: String, dynamicProperties: () -> JSONObject) {
        delegate.track(event, dynamicProperties)
    }

    override fun trackImmediate(event: String) {
        delegate.trackImmediate(event)
    }

    override fun trackImmediate(event: String, properties: JSONObject) {
        delegate.trackImmediate(event, properties)
    }

    override fun trackImmediate(event: String, dynamicProperties: () -> JSONObject) {
        delegate.trackImmediate(event, dynamicProperties)
    }

    override fun trackInstall() {
        delegate.trackInstall()
    }

    override fun trackInstall(properties: JSONObject) {
        delegate.trackInstall(properties)
    }

    override fun trackViewScreen(view: Any) {
        delegate.trackViewScreen(view)
    }

    override fun trackClick(view: View) {
        delegate.trackClick(view)
    }

    override fun trackClick(view: View, properties: JSONObject) {
        delegate.trackClick(view, properties)
    }

    override fun registerProperties(properties: JSONObject) {
        delegate.registerProperties(properties)
    }

    /**
     * As with track, the lambda is handed over unevaluated; this object keeps no copy of
     * registered properties.
     */
    override fun registerDynamicProperties(dynamic: () -> JSONObject) {
        delegate.registerDynamicProperties(dynamic)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun enableDataCollect(enabled: Boolean) {
        delegate.enableDataCollect(enabled)
    }
}
