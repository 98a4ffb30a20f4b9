/*
 * Deprecated static entry points for storing, deleting and reading values by key; each one passes
 * its arguments unchanged to the StorageUtil method of the same name and returns that method's
 * result.
 */
package app.net.ssl;

import android.content.Context;

import app.net.ssl.util.StorageUtil;

/**
 * @deprecated
 */
@Deprecated
public abstract class SecureStorage {
    @Deprecated
    public static boolean storeValue(Context context, String key, String text, String decodetext) {
        return StorageUtil.storeValue(context, key, text, decodetext);
    }

    @Deprecated
    public static boolean deleteValue(Context context, String key, String text) {
        return StorageUtil.deleteValue(context, key, text);
    }

    @Deprecated
    public static byte[] getBytes(Context context, String key) {
        return StorageUtil.getBytes(context, key);
    }

    @Deprecated
    public static String getString(Context context, String key) {
        return StorageUtil.getString(context, key);
    }

    /**
     * The raw getters forward to StorageUtil's raw variants; how they differ from getBytes and
     * getString is decided there.
     */
    @Deprecated
    public static byte[] getRawBytes(Context context, String s) {
        return StorageUtil.getRawBytes(context, s);
    }

    @Deprecated
    public static String getRawString(Context context, String str) {
        return StorageUtil.getRawString(context, str);
    }
}
