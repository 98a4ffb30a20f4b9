package com.zentezo.component.cashier.event

import com.zentezo.component.cashier.utils.CashierLogger

/**
 * Records the cashier's events (page load time, offline resource misses and updates) in the cashier log.
 */
object CashierEventReporter {

    fun reportWebViewLoaded(costTime: Int, type: Int) {
        CashierLogger.info("event webViewLoaded type=$type costTime=$costTime")
    }

    fun reportOfflineNotMatch(url: String, type: Int) {
        CashierLogger.info("event offlineNotMatch type=$type url=$url")
    }

    fun reportUpdateResult(reason: Int, fileUrl: String? = null, reportText: String? = null) {
        CashierLogger.info("event offlineUpdate result=$reason fileUrl=$fileUrl text=$reportText")
    }
}
