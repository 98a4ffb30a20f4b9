/*
 * A suspend extension on CoroutineScope that runs MyIpUtils' inner report with the fixed flags
 * true and false.
 */
package com.dorvinia.lizhifm.quasafen.remote

import com.dorvinia.myip.MyIpUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reportMyipOnServiceConnected() {
    MyIpUtils.innerReportMyip(true, false)
}
