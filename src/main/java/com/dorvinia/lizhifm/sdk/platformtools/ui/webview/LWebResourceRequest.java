package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.net.Uri;

import java.util.Map;

/**
 * A request the web view is about to load, as LWebViewClient sees it.
 */
public abstract class LWebResourceRequest {
    public abstract Uri getUrl();

    public abstract boolean isForMainFrame();

    public abstract boolean hasGesture();

    public abstract String getMethod();

    public abstract Map<String, String> getRequestHeaders();

    public String getUrlString() {
        Uri url = getUrl();
        return url == null ? null : url.toString();
    }

    @Override
    public String toString() {
        return "url:" + getUrlString() + ", method:" + getMethod() + ", forMainFrame:" + isForMainFrame();
    }
}
