/*
 * Declares only a private constant holding the bridge method name reportEvent.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 上报事件
 * */
public final class ReportEventMethod {
    private static final String METHOD_NAME = "reportEvent";
}
