/*
 * Declares only a private constant holding the bridge method name closeWebView.
 */
package com.zentezo.component.cashier.jsbridge.method.impl;

/**
 * 关闭当前webview
 */
public final class CloseWebViewMethod {
    private static final String METHOD_NAME = "closeWebView";
}
