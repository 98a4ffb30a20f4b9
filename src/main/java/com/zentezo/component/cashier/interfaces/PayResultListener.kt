package com.zentezo.component.cashier.interfaces

/**
 * Hears the results of the full-page cashier (CashierManager.addPayResultListener).
 */
interface PayResultListener {
    fun onPageClosed()

    fun onPayMethodFailed(payMethod: String, errorCode: Int, errorMsg: String, data: Map<String, String>)

    fun onPayMethodSucceed(payMethod: String, data: Map<String, String>)
}
