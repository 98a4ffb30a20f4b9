/*
 * Builds JSON property objects for analytics and hands them to AnalyticsTracker. Element
 * properties are attached to a view, web pages are tracked as screen URLs, and login or
 * registration outcomes are sent as a "RegLogResult" event. Each call builds a fresh object, and
 * nothing is shared between calls.
 */
package com.dorvinia.squeak.common.base.utils

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.common.base.cobubs.CobubsConfig
import org.json.JSONObject

object TrackEventLogger {
  @JvmStatic
  @JvmOverloads
  fun logElementEvent(
      view: View,
      elementName: String,
      title: String,
      pageType:String = "log_register",
      pageBusinessType: String? = null,
      pageBusinessId: Any? = null,
      elementBusinessType: String? = null,
      elementBusinessContent: String? = null,
      actionType: String? = null
  ) {
    val object_ = JSONObject()
    object_.put("\$element_name", elementName)
    object_.put("\$title", title)
    object_.put("page_type", pageType)
    // Optional fields are written only when non-empty, so the tracker receives absent keys rather
    // than empty strings. pageBusinessId accepts any type and is skipped only when null.
    if (!TextUtils.isNullOrEmpty(elementBusinessContent)) {
      object_.put("element_business_content", elementBusinessContent)
    }
    if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
      object_.put("page_business_type", pageBusinessType)
    }
    if (pageBusinessId != null) {
      object_.put("page_business_id", pageBusinessId)
    }
    if (!TextUtils.isNullOrEmpty(elementBusinessType)) {
      object_.put("element_business_type", elementBusinessType)
    }
    if (!TextUtils.isNullOrEmpty(actionType)) {
      object_.put("action_type", actionType)
    }
    // 给页面元素设置统计属性
    AnalyticsTracker.setViewProperties2(view, object_)
  }

  @JvmStatic
  fun logWebPageEvent(url: String, title: String, pageType: String) {
    val object_ = JSONObject()
    object_.put("\$title", title)
    object_.put("page_type", pageType)
    AnalyticsTracker.trackScreenUrl(url, object_)
  }

  @JvmStatic
  fun logRegisterResult(
      isRegister: Boolean?, registMethod: String,
      isSuccess: Boolean, failReason: String? = null
  ) {
    val object_ = JSONObject()
    // A null isRegister leaves the type null, and a null failReason behaves the same way: org.json
    // put with a null value removes the key instead of storing it.
    val reg_log_type = when (isRegister) {
      true -> "register"
      false -> "log"
      else -> null
    }
    object_.put("reg_log_type", reg_log_type)
    object_.put("regist_method", registMethod)
    object_.put("is_success", if (isSuccess) "success" else "fail")
    object_.put("fail_reason", failReason)
    // 统计渠道号属性
    object_.put("channelId", CobubsConfig.currentSource)
    AnalyticsTracker.trackEvent("RegLogResult", object_)
  }

}
