package com.zentezo.component.basetool.env

/**
 * One environment section of a component's config: its env name ("productEnv", "preEnv",
 * "towerEnv"), the server host of that env and any further server settings.
 */
data class ServerEnv(
    val env: String?,
    val serverHost: String?,
    val serverConfig: HashMap<String, Any>?
)
