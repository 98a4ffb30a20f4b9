/*
 * Helpers for a WebView: one spots payment-app URL schemes, the other loads a bundled JavaScript
 * asset as a URL string prefixed with "javascript:".
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.IOException;
import java.io.InputStream;

public class WebViewUtils {

    public static boolean isPaySchemeUrl(String url) {
        // A null url throws NullPointerException here.
        return url.startsWith("weixin://") || url.startsWith("alipays://");
    }

    public static String readLizhiJs(Context context) {
        InputStream is = null;
        // Stays null, and is returned as null, when opening or reading the asset fails with
        // IOException or OutOfMemoryError.
        String jsFunction = null;
        try {
            is = context.getAssets().open("js/lizhijs.js");

            jsFunction = "javascript:" + IOUtils.toString(is);
        } catch (IOException e) {
            Ln.e(e);
        } catch (OutOfMemoryError error){
            if (null != is) {
                try {
                    is.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // The stream is closed on every path, including after the error branches.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return jsFunction;
    }
}
