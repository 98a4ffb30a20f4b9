/*
 * Tells the page the status bar height in dp, reading the pixel height from the web view's context
 * and converting it with the activity.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.utils.ViewUtils2
import org.json.JSONObject

class GetStatusBarHeightFunction : JSFunction() {

    //   获取状态栏高度
    override fun handle(activity: Activity, view: LWebView, paramsObject: JSONObject) {
        // Despite its name, this holds the height in pixels.
        val density = StatusBarUtil.getStatusBarHeight(view.context)
        var dpValue = ViewUtils2.pxToDp(activity, density.toFloat())
        sendResult("{\"statusBarHeight\":$dpValue}")
    }

}
