package com.dorvinia.squeak.usermodule.analytics2

import android.view.View
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.base.tracking.ReportParams
import org.json.JSONObject

/**
 * Reports a click on this view under the given element name (the page's title and type are
 * added by AnalyticsTracker).
 */
fun View.trackClick(elementName: String) {
    val properties = JSONObject()
    properties.put(ReportParams.ELEMENT_NAME_PROPERTY, elementName)
    AnalyticsTracker.trackClick(this, properties)
}
