package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

/**
 * Answer to a JS alert or confirm dialog, handed to LWebChromeClient; the engine wrapper fills in
 * what confirm and cancel do.
 */
public abstract class LJsResult {
    public abstract void confirm();

    public abstract void cancel();
}
