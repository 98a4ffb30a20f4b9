/*
 * Carries product, app identity and build type settings as an immutable value.
 */
package com.dorvinia.lizhi.tracker.status

data class TrackOptions(
    val productId: String,
    val appName: String,
    val appKey: String,
    val buildType: Int
)
