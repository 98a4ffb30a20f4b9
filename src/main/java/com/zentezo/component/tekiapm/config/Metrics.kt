/*
 * Per-feature metric settings; the parser leaves a field null when that feature is disabled.
 */
package com.zentezo.component.tekiapm.config

data class Metrics(
    val frame: Frame?,
    val startUp: StartUpConfig?,
    val pageLoad: PageLoadConfig?,
    val block: Block?,
    val performance: PerformanceConfig?
)
