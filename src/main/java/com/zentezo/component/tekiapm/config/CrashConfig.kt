/*
 * Root of crash settings; crash is null when the JSON lacks it.
 */
package com.zentezo.component.tekiapm.config

data class CrashConfig(
    val crash: Crash?
)
