package com.dorvinia.squeak.common.base.listener

/**
 * The results of the wallet's pay page, as the wallet module forwards them from the cashier:
 * the page closed, or a pay method failed or succeeded (payMethod names it, data is its answer).
 */
interface IWalletPayListener {
    fun onPageClosed()

    fun onPayMethodFailed(payMethod: String, errorCode: Int, errorMsg: String, data: Map<String, String>)

    fun onPayMethodSucceed(payMethod: String, data: Map<String, String>)
}
