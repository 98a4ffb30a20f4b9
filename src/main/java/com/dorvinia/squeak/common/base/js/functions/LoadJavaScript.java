/*
 * Lets a holder run a JavaScript string in the page, optionally with a ValueCallback that takes a
 * string.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.webkit.ValueCallback;

/**
 *  @Despciption H5页面传递js给外部
 *
 */
public interface LoadJavaScript {

    void loadJavaScriptString(String jsString);

    void loadJavaScriptString(String jsString, ValueCallback<String> callback);

}
