/*
 * Declares only a private constant holding the bridge method name depositGetSignUrl.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 获取签约地址
 * */
public final class DepositGetSignUrlMethod {
    private static final String METHOD_NAME = "depositGetSignUrl";
}
