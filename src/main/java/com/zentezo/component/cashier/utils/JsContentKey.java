/*
 * Declares only a private constant naming the jsContent key.
 */
package com.zentezo.component.cashier.utils;

public final class JsContentKey {
    private static final String JS_CONTENT_KEY = "jsContent";
}
