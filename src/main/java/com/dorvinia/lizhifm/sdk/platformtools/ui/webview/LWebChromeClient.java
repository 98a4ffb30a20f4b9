/*
 * Base class for web page callbacks covering console output, JavaScript dialogs, progress, title
 * and file picking; every method is a no-op default, so subclasses override only what they need.
 */
package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

@Deprecated
public abstract class LWebChromeClient {
    public boolean onConsoleMessage(LConsoleMessage lConsoleMessage) {
        return false;
    }

    public boolean onJsAlert(LWebView lWebView, String url, String message, LJsResult lJsResult) {
        return false;
    }

    public boolean onJsConfirm(LWebView lWebView, String url, String message, LJsResult lJsResult) {
        return false;
    }

    public boolean onJsPrompt(LWebView lWebView, String url, String message, String defaultValue, LJsPromptResult lJsPromptResult) {
        return false;
    }

    public void onProgressChanged(LWebView lWebView, int newProgress) {
    }

    public void onReceivedTitle(LWebView lWebView, String title) {
    }

    /**
     * The base implementation returns false and never calls valueCallback.
     */
    public boolean onShowFileChooser(LWebView lWebView, ValueCallback<Uri[]> valueCallback, LFileChooserParams lFileChooserParams) {
        return false;
    }
}
