/*
 * Holds two public, mutable strings: a pattern and its to value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.http;

public class UrlReplace {
    public String pattern;
    public String to;
}
