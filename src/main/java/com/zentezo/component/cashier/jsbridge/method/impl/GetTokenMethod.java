/*
 * Declares only a private constant holding the bridge method name getToken.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 获取token
 */
public final class GetTokenMethod {
    private static final String METHOD_NAME = "getToken";
}
