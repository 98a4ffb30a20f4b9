/*
 * Builds analytics property sets as JSON and passes them to AnalyticsTracker. The element and
 * wallet helpers attach their properties to a View through setViewProperties2, while the page-view
 * helper sends its properties with a URL through trackScreenUrl. Each call builds a new
 * JSONObject, so calls share no state. Every body sits between a BlockTracer2.enter and exit pair
 * that use the same number.
 */
package com.dorvinia.squeak.usermodule.analytics2

import android.text.TextUtils
import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONException
import org.json.JSONObject

object EventTracker {


    @JvmStatic
    @Throws(JSONException::class)
    fun trackElementWithMenu(view: View, elementName: String,  menu: String) {
        BlockTracer2.enter(53481);
        val properties = JSONObject()
        properties.put("\$element_name", elementName)
        properties.put("page_type", "homepage")
        properties.put("menu", menu)
        AnalyticsTracker.setViewProperties2(view, properties)
        BlockTracer2.exit(53481);
    }


    @JvmStatic
    fun trackElement(view: View, elementName: String, elementBusinessContent: String = "", elementBusinessType: String = "", elementBusinessId: String = "") {
        BlockTracer2.enter(53479);
        val properties = JSONObject()
        properties.put("\$element_name", elementName)
        properties.put("page_type", "homepage")
        // Each optional business field is written only when it is non-empty, so a default ""
        // leaves the key out entirely. For example, trackElement(v, "x", elementBusinessId = "7")
        // produces just $element_name, page_type and element_business_id.
        if (!TextUtils.isEmpty(elementBusinessContent)) {
            properties.put("element_business_content", elementBusinessContent)
        }
        if (!TextUtils.isEmpty(elementBusinessType)) {
            properties.put("element_business_type", elementBusinessType)
        }
        if (!TextUtils.isEmpty(elementBusinessId)) {
            properties.put("element_business_id", elementBusinessId)
        }
        AnalyticsTracker.setViewProperties2(view, properties)
        BlockTracer2.exit(53479);
    }

    @JvmStatic
    fun trackPageView(url: String, title: String, pageState: String = "") {
        BlockTracer2.enter(53482);
        val properties = JSONObject()
        properties.put("\$title", title)
        properties.put("page_type", "homepage")
        // Unlike the optional fields in trackElement, page_status is always written, so the
        // default pageState gives an empty-string value.
        properties.put("page_status", pageState)
        AnalyticsTracker.trackScreenUrl(url, properties)
        BlockTracer2.exit(53482);
    }



    /**
     * 点击钱包
     */
    @JvmStatic
    fun trackWalletClick(view: View) {
        BlockTracer2.enter(53484);
        val properties = JSONObject()
        properties.put("\$element_name", "钱包")
        properties.put("\$title", "我的-信息页")
        // Here page_type is pay, not homepage, and the view event also carries a fixed $title.
        properties.put("page_type", "pay")
        AnalyticsTracker.setViewProperties2(view, properties)
        BlockTracer2.exit(53484);
    }


}
