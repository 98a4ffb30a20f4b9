/*
 * Pairs signal and block ANR settings; each is null unless enabled.
 */
package com.zentezo.component.tekiapm.config

data class Crash(
    val signalAnr: SignalAnrConfig?,
    val blockAnr: BlockAnrConfig?
)
