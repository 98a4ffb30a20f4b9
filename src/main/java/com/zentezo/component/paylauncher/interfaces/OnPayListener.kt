package com.zentezo.component.paylauncher.interfaces

/**
 * Hears how a payment started by PayLauncher.pay ended.
 */
interface OnPayListener {
    fun onPayFail(payId: Long, code: Int)
}
