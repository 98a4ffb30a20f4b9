package com.zentezo.component.cashier.interfaces

/**
 * Hears the results of the purchase dialog (CashierManager.addPurchaseResultListener).
 */
interface PurchaseResultListener {
    fun onPurchaseResult(result: Int, paymentId: String)

    fun onPurchaseDialogDismiss()
}
