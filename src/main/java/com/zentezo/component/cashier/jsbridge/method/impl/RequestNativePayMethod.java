/*
 * Declares only a private constant holding the bridge method name requestNativePay.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

public final class RequestNativePayMethod {
    private static final String METHOD_NAME = "requestNativePay";
}
