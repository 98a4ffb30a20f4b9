/*
 * Root of APM settings; metrics is null when the JSON has no "metrics" object.
 */
package com.zentezo.component.tekiapm.config

data class ApmConfig(
    val metrics: Metrics?
)
