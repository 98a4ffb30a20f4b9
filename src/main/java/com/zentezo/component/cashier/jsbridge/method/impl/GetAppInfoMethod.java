/*
 * Declares private constants for the bridge method name and the deviceId key.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 获取当前app信息
 */
public final class GetAppInfoMethod {
    private static final String METHOD_NAME = "getAppInfo";
    private static final String DEVICE_ID_KEY = "deviceId";
}
