package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * One web engine behind an LWebView (WebViewFactory builds it; AndroidWebViewWrapper is the system
 * WebView). LWebView adds the engine's view as its child and hands every call on to it.
 */
public interface IWebView {
    View getView();

    LWebSettings getSettings();

    /**
     * Callbacks of the engine reach the client with owner as their view.
     */
    void setWebViewClient(LWebView owner, LWebViewClient client);

    void setWebChromeClient(LWebView owner, LWebChromeClient client);

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void removeJavascriptInterface(String name);

    String getUrl();

    boolean canGoBack();

    void goBack();

    void reload();

    void stopLoading();

    /** Pauses the page's timers, media and scripts (as the system WebView's onPause). */
    void onPause();

    void clearHistory();

    void destroy();

    LHitTestResult getHitTestResult();

    boolean isX5WebView();
}
