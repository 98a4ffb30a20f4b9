/*
 * Declares private constants for the bridge method name and a failure code of -1.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 签约页支付结果提交
 * */
public final class DepositPaymentResultSubmitMethod {
    private static final String METHOD_NAME = "depositPaymentResultSubmit";
    private static final int FAILURE_CODE = -1;
}
