package com.dorvinia.squeak.common.base.listener

/**
 * The results of the wallet's purchase dialog, as the wallet module forwards them from the
 * cashier: the result code with the payment id, and the dialog's dismissal.
 */
interface IWalletPurchaseListener {
    fun onPurchaseResult(result: Int, paymentId: String)

    fun onPurchaseDialogDismiss()
}
