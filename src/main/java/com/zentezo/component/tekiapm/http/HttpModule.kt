/*
 * Turns the network.http section of the remote config into HttpConfig settings and a reporting
 * mode for HTTP events. onStop switches HTTP collection off.
 */
package com.zentezo.component.tekiapm.http

import android.content.Context
import com.zentezo.component.tekiapm.module.ApmModule
import com.zentezo.component.tekiapm.report.ApmReporter
import org.json.JSONObject

class HttpModule : ApmModule {
    private lateinit var context: Context

    companion object {
        const val TAG = "HttpModule"
    }

    override fun onConfigChange(config: JSONObject) {
        val network = config.optJSONObject("network")
        // A missing network or http section disables collection and leaves the whitelist and the
        // reporting mode unchanged.
        if (network == null) {
            HttpConfig.setEnabled(false)
            return
        }
        val http = network.optJSONObject("http")
        if (http == null) {
            HttpConfig.setEnabled(false)
            return
        }
        HttpConfig.setEnabled(http.optBoolean("enable", false))
        // An absent array passes null. Each entry is read with optString.
        HttpConfig.setHostWhiteList(http.optJSONArray("hostWhiteList")?.let { ary ->
            (0 until ary.length()).map { ary.optString(it) }
        })
        // Sets mode 0 while collection is enabled and 1 otherwise.
        ApmReporter.EventReporter.setMode(TAG, if (HttpConfig.isEnabled()) 0 else 1)
    }

    override fun onStart(context: Context) {
        this.context = context
    }

    override fun onStop() {
        HttpConfig.setEnabled(false)
    }
}
