/*
 * Pairs an ISP code with its name in one immutable value.
 */
package com.dorvinia.lizhifm.quasafen.util

data class SIMInfo(
    val ispCode: String,
    val ispName: String
)
