/*
 * Assorted SDK helpers: dp-to-pixel conversion, the app id from SdkConfig, a hex digest of an
 * installed package's first signing certificate, query-string parsing into a Bundle, a device
 * description and Base64 encoding. parseUrlQuery and parseUriQuery differ only in whether
 * java.net.URL or URI pulls out the query, and both hand it to toBundle. getPackageSignature
 * reuses DigestUtils.digestHex.
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sina.weibo.sdk.SdkConfig;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

public final class SdkUtils {
    private static byte[] BASE64_DECODE_TABLE = new byte[256];
    /**
     * Index 64 is the padding '=' used by base64Encode.
     */
    private static char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    static {
        // Builds the reverse lookup from character code to Base64 value: 'A'–'Z' to 0–25, 'a'–'z'
        // to 26–51, '0'–'9' to 52–61, '+' to 62, '/' to 63, and -1 for every other code.
        for (int i = 0; i < 256; i++) {
            BASE64_DECODE_TABLE[i] = -1;
        }
        for (int code = 65; code <= 90; code++) {
            BASE64_DECODE_TABLE[code] = (byte) (code - 65);
        }
        for (int code = 97; code <= 122; code++) {
            BASE64_DECODE_TABLE[code] = (byte) ((code + 26) - 97);
        }
        for (int code = 48; code <= 57; code++) {
            BASE64_DECODE_TABLE[code] = (byte) ((code + 52) - 48);
        }
        BASE64_DECODE_TABLE[43] = 62;
        BASE64_DECODE_TABLE[47] = 63;
    }

    public static int dipToPx(int dpValue, Context context) {
        BlockTracer2.enter(32359);
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, so 11 dp at
        // density 1.5 gives 16.5 + 0.5 = 17.
        int pxValue = (int) ((((float) dpValue) * context.getResources().getDisplayMetrics().density) + 0.5f);
        BlockTracer2.exit(32359);
        return pxValue;
    }

    public static String getAid() {
        BlockTracer2.enter(32360);
        String aid = SdkConfig.getAid();
        BlockTracer2.exit(32360);
        return aid;
    }

    public static String getPackageSignature(Context context, String packageName) {
        BlockTracer2.enter(32358);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 64);
            if (pi != null) {
                Signature[] sigs = pi.signatures;
                // Only the first signature is digested. An unknown package, no signatures or any
                // other exception gives null.
                if (sigs != null && sigs.length > 0) {
                    String signatureDigest = DigestUtils.digestHex(pi.signatures[0].toByteArray());
                    BlockTracer2.exit(32358);
                    return signatureDigest;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(32358);
        return null;
    }

    public static Bundle parseUrlQuery(String url) {
        BlockTracer2.enter(32361);
        try {
            // A malformed URL gives null. A URL with no query gives an empty Bundle, because
            // toBundle accepts null.
            Bundle params = toBundle(new URL(url).getQuery());
            BlockTracer2.exit(32361);
            return params;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            BlockTracer2.exit(32361);
            return null;
        }
    }

    public static Bundle parseUriQuery(String uri) {
        BlockTracer2.enter(32362);
        try {
            Bundle params = toBundle(new URI(uri).getQuery());
            BlockTracer2.exit(32362);
            return params;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            BlockTracer2.exit(32362);
            return null;
        }
    }

    private static Bundle toBundle(String query) {
        BlockTracer2.enter(32363);
        Bundle params = new Bundle();
        if (query != null) {
            // Splits pairs on '&' and then '=', so "a=1&b" yields a→"1" and b→"". A pair with two
            // '=' signs, such as "c=x=y", splits into three parts and is skipped. Keys and values
            // are URL-decoded as UTF-8, and a repeated key keeps its last value.
            for (String aQueryParam : query.split("&")) {
                String[] queryParam = aQueryParam.split("=");
                try {
                    if (queryParam.length == 2) {
                        params.putString(URLDecoder.decode(queryParam[0], "UTF-8"), URLDecoder.decode(queryParam[1], "UTF-8"));
                    } else if (queryParam.length == 1) {
                        params.putString(URLDecoder.decode(queryParam[0], "UTF-8"), "");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        BlockTracer2.exit(32363);
        return params;
    }

    public static String getDeviceInfo() {
        BlockTracer2.enter(32364);
        // The result has the form MANUFACTURER-MODEL_RELEASE.
        String deviceInfo = Build.MANUFACTURER + "-" + Build.MODEL + "_" + Build.VERSION.RELEASE + "";
        BlockTracer2.exit(32364);
        return deviceInfo;
    }

    // Encodes each group of three bytes as four Base64 characters; missing trailing bytes become '='.
    public static byte[] base64Encode(byte[] sourceBytes) {
        int a;
        int d;
        // Length rounds up to whole four-character groups, so 4 input bytes give 8 output bytes.
        byte[] retBytes = new byte[(((sourceBytes.length + 2) / 3) * 4)];
        int i = 0;
        int j = 0;
        while (i < sourceBytes.length) {
            int a2 = (sourceBytes[i] & 255) << 8;
            boolean hasB = i + 1 < sourceBytes.length;
            if (hasB) {
                a = a2 | (sourceBytes[i + 1] & 255);
            } else {
                a = a2;
            }
            int a3 = a << 8;
            boolean hasA = i + 2 < sourceBytes.length;
            if (hasA) {
                d = a3 | (sourceBytes[i + 2] & 255);
            } else {
                d = a3;
            }
            // The 24-bit group is emitted from its low end, six bits at a time, into positions 3,
            // 2, 1 and 0. Example: the single byte 0x4D gives d = 0x4D0000, so positions 0–3 hold
            // 'T', 'Q', '=', '='.
            retBytes[j + 3] = (byte) BASE64_CHARS[hasA ? d & 63 : 64];
            int d2 = d >> 6;
            retBytes[j + 2] = (byte) BASE64_CHARS[hasB ? d2 & 63 : 64];
            int d3 = d2 >> 6;
            retBytes[j + 1] = (byte) BASE64_CHARS[d3 & 63];
            int d4 = d3 >> 6;
            retBytes[j + 0] = (byte) BASE64_CHARS[d4 & 63];
            i += 3;
            j += 4;
        }
        return retBytes;
    }
}
