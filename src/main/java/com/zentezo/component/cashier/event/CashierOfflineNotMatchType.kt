package com.zentezo.component.cashier.event

/**
 * Why a page request was not answered from the offline resources.
 */
object CashierOfflineNotMatchType {
    const val TYPE_URL_NOT_MATCHED = 1
    const val TYPE_MATCHED_URL_FILE_NOT_FOUND = 2
}
