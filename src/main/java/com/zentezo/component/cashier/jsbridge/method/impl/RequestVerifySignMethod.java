/*
 * Declares only a private constant holding the bridge method name requestVerifySign.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 请求验证签名
 * */
public final class RequestVerifySignMethod {
    private static final String METHOD_NAME = "requestVerifySign";
}
