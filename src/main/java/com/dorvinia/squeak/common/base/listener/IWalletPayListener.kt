package com.dorvinia.squeak.common.base.listener

/**
 * Hears how a payment in the cashier went: the cashier page closed, a pay method failed (its code,
 * message and data) or succeeded (its data).
 */
interface IWalletPayListener {
    fun onPageClosed()

    fun onPayMethodFailed(payMethod: String, errorCode: Int, errorMsg: String, data: Map<String, String>)

    fun onPayMethodSucceed(payMethod: String, data: Map<String, String>)
}
