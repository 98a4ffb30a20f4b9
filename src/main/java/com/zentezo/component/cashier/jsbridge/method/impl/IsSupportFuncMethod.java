/*
 * Declares only a private constant holding the bridge method name isSupportFunc.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 查询当前app是否支持目标方法
 */
public final class IsSupportFuncMethod {
    private static final String METHOD_NAME = "isSupportFunc";
}
