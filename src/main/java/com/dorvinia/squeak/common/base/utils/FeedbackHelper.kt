/*
 * Opens the feedback page, built once from the shared base URL, in WebViewActivity, passing
 * "feedback" and two false flags.
 */
package com.dorvinia.squeak.common.base.utils

import android.app.Activity
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.common.base.js.WebViewActivity

object FeedbackHelper {

    private val feedbackUrl: String = "${ShareUrls.helper.getBaseUrl()}/app_views_common/#/feedback?type=other"

    fun openFeedback(activity: Activity) {
        activity.startActivity(WebViewActivity.intentFor(activity, feedbackUrl, "feedback", false, false))
    }
}
