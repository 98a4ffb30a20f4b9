package com.zentezo.component.tekiapm.config

/**
 * The "performance" metrics switch of the APM config: whether process performance (CPU, memory)
 * is sampled, and every how many seconds.
 */
data class PerformanceConfig(
    val enable: Boolean = false,
    val interval: Int = 0
)
