/*
 * Reports ANR progress from whether nullable AnrInfo fields are set, ignoring their values.
 */
package com.zentezo.component.tekiapm.anr.signal

fun AnrInfo.isAnrConfirmed(): Boolean {
    return isSigquit != null
}

fun AnrInfo.isAnrDumped(): Boolean {
    return anrDumpTime != null
}
