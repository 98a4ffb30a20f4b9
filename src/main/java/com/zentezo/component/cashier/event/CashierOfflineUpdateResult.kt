package com.zentezo.component.cashier.event

/**
 * Outcome of one offline resource update.
 */
object CashierOfflineUpdateResult {
    const val RESULT_SUCCESS = 0
    const val RESULT_REQUEST_CONFIG_FAILED = 1
    const val RESULT_DOWNLOAD_FAILED = 2
    const val RESULT_HASH_VERIFY_FAILED = 3
    const val RESULT_UNZIP_FAILED = 4
}
