package com.dorvinia.squeak.common.base.listener

/**
 * Hears how a purchase went: its result code and payment id, and when the purchase dialog closed.
 */
interface IWalletPurchaseListener {
    fun onPurchaseResult(result: Int, paymentId: String)

    fun onPurchaseDialogDismiss()
}
