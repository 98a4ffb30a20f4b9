/*
 * Declares only a private constant holding the bridge method name payResultCallback.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 支付结果通知
 * */
public final class PayResultCallbackMethod {
    private static final String METHOD_NAME = "payResultCallback";
}
