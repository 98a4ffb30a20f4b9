/*
 * Collection window and four thresholds, with defaults equal to toApmConfig's fallbacks.
 */
package com.zentezo.component.tekiapm.config

data class Frame(
    val collectTime: Int = 10 * 1000,
    val normalThreshold: Int = 50,
    val badThreshold: Int = 160,
    val terribleThreshold: Int = 400,
    val frozenThreshold: Int = 700
)
