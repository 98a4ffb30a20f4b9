/*
 * Declares only a private constant holding the bridge method name gotoLogin.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 请求app登录
 */
public final class GotoLoginMethod {
    private static final String METHOD_NAME = "gotoLogin";
}
