package com.dorvinia.squeak.base.base.webview;

/**
 * Web view switches. USE_X5_WEBVIEW: InitX5Task starts the X5 web engine (X5Initializer) a moment
 * after start when it is set.
 */
public class Config {

    public static final boolean USE_X5_WEBVIEW = true;
}
