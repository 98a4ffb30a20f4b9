package com.zentezo.component.tekiapm.config

/**
 * The switch PerformanceTracer runs on: whether process performance is sampled and every how many
 * seconds (defaultInterval; the tracer raises it to at least 30). Clearing enabled ends a running
 * sampling loop at its next check. The values come from the "performance" metrics config
 * (PerformanceConfig: enable, interval).
 */
class ApmConfig2(
    @Volatile var enabled: Boolean = false,
    var defaultInterval: Long = 0L
) {
    constructor(config: PerformanceConfig) : this(config.enable, config.interval.toLong())
}
