package com.dorvinia.squeak.base.utils.tracking

import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONObject

/**
 * Analytics events by kind, as the module trackers (WalletTrackerUtils) send them through AnalyticsTracker:
 * a custom event, a click event under its given name ("\$AppClick"), and a page view of a page path.
 */
fun trackCustomEvent(event: String, properties: JSONObject) {
    AnalyticsTracker.trackEvent(event, properties)
}

fun trackClickEvent(event: String, properties: JSONObject) {
    AnalyticsTracker.trackEvent(event, properties)
}

fun trackPageView(url: String, properties: JSONObject) {
    AnalyticsTracker.trackScreenUrl(url, properties)
}
