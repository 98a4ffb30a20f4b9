/*
 * Forwards analytics calls to TrackerFacade: events, immediate events, clicks, page views, login
 * and logout. View properties and screen URLs go directly to SensorsDataAPI. Before view-based
 * calls, "$title" and "page_type" are filled from TrackTitleSearcher when the caller left them
 * out. Property writes drop a JSONException instead of throwing. Several methods add keys to the
 * JSONObject the caller passed in, so that object is changed after the call.
 */
package com.dorvinia.squeak.base.tracking

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dorvinia.lizhi.tracker.TrackerFacade
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import org.json.JSONException
import org.json.JSONObject

object AnalyticsTracker {

    @JvmStatic
    fun flush() {
        TrackerFacade.flush()
    }

    /**
     * Only missing keys are added, so values the caller already set win.
     */
    private fun addDefaultProperties(view: View, properties: JSONObject) {
        if (!properties.has("\$title")) {
            val trackTitle = TrackTitleSearcher.getPageTitle(view.context)
            putSafely(properties, "\$title", trackTitle)
        }
        if (!properties.has("page_type")) {
            val trackPageType = TrackTitleSearcher.getPageType(view.context)
            putSafely(properties, "page_type", trackPageType)
        }
    }

    @JvmStatic
    fun login(uid: String) {
        TrackerFacade.login(uid)
    }

    @JvmStatic
    fun logout() {
        TrackerFacade.logout()
    }

    /**
     * If the put fails, the key is simply absent from the event.
     */
    private fun putSafely(properties: JSONObject, key: String, value: String) {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            // do nothing
        }

    }
    @JvmStatic
    fun setViewProperties2(view: View, properties: JSONObject) {
        // The defaults are added to the caller's object before SensorsDataAPI receives it.
        addDefaultProperties(view, properties)
        SensorsDataAPI.sharedInstance().setViewProperties(view, properties)
    }

    @JvmStatic
    fun trackEvent(event: String) {
        TrackerFacade.track(event)
    }

    @JvmStatic
    fun trackEvent(event: String, properties: JSONObject) {
        TrackerFacade.track(event, properties)
    }

    /**
     * An event with a label (ShanYanDialogs: the business it belongs to), sent as its "label"
     * property.
     */
    @JvmStatic
    fun onEvent(event: String, label: String) {
        val properties = JSONObject()
        putSafely(properties, "label", label)
        trackEvent(event, properties)
    }

    @JvmStatic
    fun trackInstall() {
        TrackerFacade.trackInstall()
    }

    @JvmStatic
    fun trackImmediate(event: String) {
        TrackerFacade.trackImmediate(event)
    }

    @JvmStatic
    fun trackImmediate(event: String, properties: JSONObject) {
        TrackerFacade.trackImmediate(event, properties)
    }

    /**
     * An immediate event that also carries the logged-in user's id ("userId"), as the session
     * listener registers it after login; without a session it goes out as given.
     */
    @JvmStatic
    fun trackImmediateWithSession(event: String, properties: JSONObject) {
        val session = ZySessionDbHelper.getSession()
        // An existing "userId" is kept. Otherwise the session uid is written as a string, for
        // example 123 becomes "123".
        if (session.hasSession() && !properties.has("userId")) {
            putSafely(properties, "userId", session.sessionUid.toString())
        }
        trackImmediate(event, properties)
    }

    @JvmStatic
    fun trackClick(view: View) {
        TrackerFacade.trackClick(view)
    }
    @JvmStatic
    fun trackClick(view: View, properties: JSONObject) {
        // The defaults are filled in here, unlike the one-argument trackClick, which sends the
        // view alone.
        addDefaultProperties(view, properties)
        TrackerFacade.trackClick(view, properties)
    }

    @JvmStatic
    @JvmOverloads
    fun trackPageView(title: String, pageType: String, pageBusinessType: String? = null, pageBusinessId: Any? = null, isClick: Boolean = false) {
        val properties = JSONObject()
        properties.put("\$title", title)
        properties.put("page_type", pageType)
        // A null or empty business type is left out, while the business id is left out only when
        // it is null.
        if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
            properties.put("page_business_type", pageBusinessType)
        }
        if (pageBusinessId != null) {
            properties.put("page_business_id", pageBusinessId)
        }
        // For example, trackPageView("Home", "main") sends a normal "ViewScreen" event with only
        // "$title" and "page_type". Passing isClick as true sends the same event immediately.
        if (isClick) {
            trackImmediate("ViewScreen", properties)
        } else {
            trackEvent("ViewScreen", properties)
        }
    }
    @JvmStatic
    fun trackViewScreen2(view: Any) {
        TrackerFacade.trackViewScreen(view)
    }
    @JvmStatic
    fun trackScreenUrl(url: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().trackViewScreen(url, properties)
    }
}
