/*
 * Turns a config JSON object into ApmConfig. A missing "metrics" object gives ApmConfig(null).
 * Each section under it is built only when its own "enable" is true, and is null otherwise.
 */
package com.zentezo.component.tekiapm.config

import org.json.JSONObject

fun JSONObject.toApmConfig(): ApmConfig {
    val metricsJson = this.optJSONObject("metrics") ?: return ApmConfig(null)
    val frameJson = metricsJson.optJSONObject("frame")
    // The safe call turns a missing "frame" object into null, and null == true is false, so the
    // section is skipped. For example, {"enable":true} alone gives Frame(10000, 50, 160, 400,
    // 700).
    val frame = if (frameJson?.optBoolean("enable") == true) {
        Frame(
            collectTime = frameJson.optInt("collectTime", 10000),
            normalThreshold = frameJson.optInt("normalThreshold", 50),
            badThreshold = frameJson.optInt("badThreshold", 160),
            terribleThreshold = frameJson.optInt("terribleThreshold", 400),
            frozenThreshold = frameJson.optInt("frozenThreshold", 700)
        )
    } else {
        null
    }
    val startUpJson = metricsJson.optJSONObject("startup")
    val startUpConfig = if (startUpJson?.optBoolean("enable") == true) StartUpConfig(true) else null
    val pageLoadJson = metricsJson.optJSONObject("pageLoad")
    val pageLoad = if (pageLoadJson?.optBoolean("enable") == true) PageLoadConfig(true) else null
    val blockJson = metricsJson.optJSONObject("block")
    // Without fallbacks, a missing customBlock reads as 0 and idleHandlerCheck as false.
    // slowCodeStartUp is never read here, so it keeps its default.
    val blockConfig = if (blockJson?.optBoolean("enable") == true) {
        Block(
            true,
            customBlock = blockJson.optInt("customBlock"),
            idleHandlerCheck = blockJson.optBoolean("idleHandlerCheck")
        )
    } else {
        null
    }
    val performanceJson = metricsJson.optJSONObject("performance")
    val performanceConfig = if (performanceJson?.optBoolean("enable") == true) {
        // A missing "interval" reads as 0.
        PerformanceConfig(enable = true, interval = performanceJson.optInt("interval"))
    } else {
        null
    }
    // Once "metrics" exists, Metrics is always non-null, even when every section inside it is
    // null.
    return ApmConfig(
        Metrics(
            frame = frame,
            startUp = startUpConfig,
            pageLoad = pageLoad,
            block = blockConfig,
            performance = performanceConfig
        )
    )
}

fun main() {}
