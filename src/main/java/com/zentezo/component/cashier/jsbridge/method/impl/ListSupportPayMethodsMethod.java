/*
 * Declares only a private constant holding the bridge method name listSupportPayMethods.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 请求获取支持的支付方式
 */
public final class ListSupportPayMethodsMethod {
    private static final String METHOD_NAME = "listSupportPayMethods";
}
