/*
 * Turns the "webview" section of the APM configuration into report settings. It switches WebView
 * reporting on or off, sets the resource cost threshold, and sets the reporter mode for this
 * module. Stopping the module turns reporting off.
 */
package com.zentezo.component.tekiapm.webview

import android.content.Context
import com.zentezo.component.tekiapm.module.ApmModule
import com.zentezo.component.tekiapm.report.ApmReporter
import org.json.JSONObject

class WebViewModule : ApmModule {
    companion object {
        const val TAG = "WebViewModule"
    }

    private lateinit var context: Context

    override fun onConfigChange(config: JSONObject) {
        val webview = config.optJSONObject("webview")
        // If either config object is missing, reporting is turned off and the method returns
        // early. The resource cost and reporter mode then keep their earlier values.
        if (webview == null) {
            WebViewReportSwitch.setEnabled(false)
            return
        }
        val pageRequest = webview.optJSONObject("pageRequest")
        if (pageRequest == null) {
            WebViewReportSwitch.setEnabled(false)
            return
        }

        val enable = pageRequest.optBoolean("enable", false)
        // Defaults to 500 when the key is absent or not a number.
        val resCost = pageRequest.optInt("resCost", 500)

        WebViewReportSwitch.setEnabled(enable)
        WebViewReportSwitch.setResCost(resCost)
        // Mode 0 when reporting is enabled, otherwise 1.
        ApmReporter.setMode(TAG, if (WebViewReportSwitch.isEnabled()) 0 else 1)
    }

    override fun onStart(context: Context) {
        this.context = context
    }

    override fun onStop() {
        WebViewReportSwitch.setEnabled(false)
    }
}
