package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

/**
 * Answer to a JS prompt; confirm(String) returns the given text to the page.
 */
public abstract class LJsPromptResult extends LJsResult {
    public abstract void confirm(String result);
}
