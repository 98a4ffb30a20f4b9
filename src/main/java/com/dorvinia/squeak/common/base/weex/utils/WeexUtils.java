/*
 * Helper that tells URL-like page names apart from plain package names.
 */
package com.dorvinia.squeak.common.base.weex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class WeexUtils {

    /**
     * 是否是链接（http、https或file开头的）
     */
    public static boolean isRenderUrl(String weexPackageName) {
        if (!TextUtils.isEmpty(weexPackageName)) {
            try {
                Uri uri = Uri.parse(weexPackageName);
                String scheme = uri.getScheme();
                boolean b = TextUtils.equals(scheme, "http") ||
                        TextUtils.equals(scheme, "https") ||
                        TextUtils.equals(scheme, "file");
                return b;
            } catch (Exception e) {
                Ln.e("weex BaseWeexPage" + e.getMessage());
                return false;
            }
        }
        return false;
    }

}
