package com.dorvinia.lizhifm.rds.config.remote

/**
 * The "rds" cloud config as JSON; a field left out keeps the local value.
 */
data class RdsRemoteConfig(
    val saveDay: Int? = null,
    val maxCacheSize: Long? = null,
    val cutSize: Long? = null
)
