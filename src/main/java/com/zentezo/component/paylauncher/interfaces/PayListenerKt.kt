/*
 * Extension helpers reporting specific failures through onPayFail with fixed codes.
 */
package com.zentezo.component.paylauncher.interfaces

fun OnPayListener.onParamError(payId: Long) {
    onPayFail(payId, -2)
}

fun OnPayListener.onUserCancel(payId: Long) {
    onPayFail(payId, -4)
}
