/*
 * Callback that AlipayHelper invokes through the main handler with the outcome of a payment.
 */
package com.dorvinia.lizhifm.pay;

public interface OnPayListener {
    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付错误或取消
     */
    void onPayFail();
}
