package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

/**
 * Decides an SSL error reported to LWebViewClient.onReceivedSslError: proceed loads the page
 * anyway, cancel stops it.
 */
public abstract class LSslErrorHandler {
    public abstract void proceed();

    public abstract void cancel();
}
