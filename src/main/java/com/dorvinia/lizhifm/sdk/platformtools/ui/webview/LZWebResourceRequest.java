package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

/**
 * A request as the older authorize pages read it: the url it loads, as a string.
 */
public interface LZWebResourceRequest {
    String getUrl();
}
