package com.dorvinia.squeak.common.base.utils

import android.view.View

/**
 * Logs a click on this view as a page element event (TrackEventLogger.logElementEvent): the
 * element's name and the page title, on the login pages' page type.
 */
fun View.logE(elementName: String, title: String) {
    TrackEventLogger.logElementEvent(this, elementName, title)
}
