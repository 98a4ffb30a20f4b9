/*
 * Declares only a private constant holding the bridge method name getSessionUser.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 获取当前用户信息
 */
public final class GetSessionUserMethod {
    private static final String METHOD_NAME = "getSessionUser";
}
