/*
 * Declares only a private constant holding the bridge method name depositSetLayoutHeight.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 设置h5内容高度
 * */
public final class DepositSetLayoutHeightMethod {
    private static final String METHOD_NAME = "depositSetLayoutHeight";
}
