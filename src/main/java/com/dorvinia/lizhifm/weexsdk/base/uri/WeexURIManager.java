package com.dorvinia.lizhifm.weexsdk.base.uri;

import android.text.TextUtils;

/**
 * Tells WeexUriFactory how a page is named: a web address (http/https) is loaded as a RemoteURL
 * (1), any other name is a bundle package name loaded from local storage by LocalPath (0); an empty
 * name gives -1.
 */
public class WeexURIManager {

    public static final int TYPE_LOCAL_PATH = 0;
    public static final int TYPE_REMOTE_URL = 1;
    public static final int TYPE_UNKNOWN = -1;

    public static int resolveURI(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return TYPE_UNKNOWN;
        }
        String lower = packageName.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return TYPE_REMOTE_URL;
        }
        return TYPE_LOCAL_PATH;
    }
}
