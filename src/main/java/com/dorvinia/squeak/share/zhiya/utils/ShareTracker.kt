/*
 * Builds a JSON property object for one click and attaches it to a view through AnalyticsTracker.
 * The element name is always included, and each optional field is added only when present.
 */
package com.dorvinia.squeak.share.zhiya.utils

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONObject

object ShareTracker {
    @JvmStatic
    fun trackClick(view: View,
                   elementName: String,
                   title: String? = null,
                   pageType: String? = null,
                   pageBusinessType: String? = null,
                   pageBusinessId: Any? = null,
                   elementBusinessType: String? = null) {
        // $element_name is put unconditionally, and each string field is added only when the
        // TextUtils check passes, so trackClick(view, "x") yields an object holding just the
        // element-name key.
        val property = JSONObject().apply {
            put("\$element_name", elementName)
            if (!TextUtils.isNullOrEmpty(title)) {
                put("\$title", title)
            }
            if (!TextUtils.isNullOrEmpty(pageType)) {
                put("page_type", pageType)
            }
            if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
                put("page_business_type", pageBusinessType)
            }
            // pageBusinessId is checked only for null, so a number such as -1 or 0 is still
            // recorded.
            pageBusinessId?.let {
                put("page_business_id", it)
            }
            if (!TextUtils.isNullOrEmpty(elementBusinessType)) {
                put("element_business_type", elementBusinessType)
            }
        }
        AnalyticsTracker.setViewProperties2(view, property)
    }
}
