package com.zentezo.component.tekiapm.module

import android.content.Context
import org.json.JSONObject

/**
 * One part of the APM (crash, http, web view): ModuleDiscoverer finds it by its class name in
 * the manifest meta-data and makes it; it is told its remote config and started and stopped.
 */
interface ApmModule {
    fun onConfigChange(config: JSONObject)

    fun onStart(context: Context)

    fun onStop()
}
