/*
 * Formats the User-Agent for CDN requests from the caller's uid and the app's manifest version
 * code, bracketed by tracer begin and end calls.
 */
package com.dorvinia.lizhifm.cdn.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;

public class CdnHttpUtil {

    public static String getUserAgent(String uid) {
        BlockTracer2.begin(38519);
        // With uid "123" and version code 500 the result is "LizhiFM Android 123 500". A null uid
        // is formatted as the text "null".
        String userAgent = String.format("LizhiFM Android %s %s", uid, MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
        BlockTracer2.end(38519);
        return userAgent;
    }
}
