/*
 * Declares only a private constant holding the bridge method name getUdid.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 获取当前app的udid
 */
public final class GetUdidMethod {
    private static final String METHOD_NAME = "getUdid";
}
