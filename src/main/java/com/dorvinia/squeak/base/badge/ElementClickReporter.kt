package com.dorvinia.squeak.base.badge

import android.view.View

/**
 * The element-click report as the home side list calls it on the clicked view (name, page,
 * module, type, value, operation): handed to PageReporter.reportElementClick, which attaches the
 * properties to the view.
 */
fun View.reportElementClick(
    elementName: String,
    elementPage: String,
    elementModule: String,
    elementType: String? = null,
    elementValue: Any? = null,
    elementOperate: String? = null
) = PageReporter.reportElementClick(this, elementName, elementPage, elementModule, elementType, elementValue, elementOperate)
