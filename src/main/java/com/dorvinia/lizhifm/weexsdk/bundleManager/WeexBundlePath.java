/*
 * Builds the file paths for a bundle's downloaded copy, its loaded copy in app-private storage,
 * and its built-in zip. Each per-package getter returns null for an empty name and passes the
 * composed path through within, which also returns null when the path resolves outside its root.
 * The built-in paths are plain relative strings and skip that check. WeexBundleMoveTask moves
 * files from the download paths to the matching target paths.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;

import java.io.File;
import java.io.IOException;

public class WeexBundlePath {

    public static final String LIZHIFM_EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/183/";
    /**
     * Evaluated when the class loads, so ApplicationUtil.mContext must already be set, or class
     * initialisation fails.
     */
    private static final String LIZHIFM_DATA_ROOT = ApplicationUtil.mContext.getFilesDir().getAbsolutePath();
    /**
     * Downloads land here; getTargetPath and the other target getters point into
     * JSBUNDLE_DATA_PATH instead.
     */
    private static final String JSBUNDLE_DOWNLOAD_PATH = LIZHIFM_DATA_ROOT + File.separator + "weexCache" + File.separator;
    private static final String JSBUNDLE_DATA_PATH = LIZHIFM_DATA_ROOT + File.separator + "weex" + File.separator;
    private static final String JSON_NAME = "ResponseWeexBundles.json";
    private static final String JSBUNDLE_BUILTIN_ROOT = "weexbundle/";

    //下载的根目录
    public static String getDownloadPath() {
        return JSBUNDLE_DOWNLOAD_PATH;
    }

    //加载的根目录
    public static String getDataPath() {
        return JSBUNDLE_DATA_PATH;
    }

    //获取下载的js的路径
    public static String getJsPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getJsPathInDownloadDir packageName is empty");
            return null;
        }
        // Example: "a" gives files/weexCache/a.js, while "../x" resolves to files/x.js outside the
        // root and yields null.
        return within(JSBUNDLE_DOWNLOAD_PATH, JSBUNDLE_DOWNLOAD_PATH + packageName + ".js");
    }

    //获取以文件目录形式存在的js的路径
    public static String getJsPathInFolder(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getJsPathInDownloadDir packageName is empty");
            return null;
        }
        return within(JSBUNDLE_DOWNLOAD_PATH, JSBUNDLE_DOWNLOAD_PATH + packageName + File.separator + packageName + ".js");
    }

    //获取下载的文件夹的路径
    public static String getFolderPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getFolderPathInDownloadDir packageName is empty");
            return null;
        }
        return within(JSBUNDLE_DOWNLOAD_PATH, JSBUNDLE_DOWNLOAD_PATH + packageName + File.separator);
    }

    //获取下载的zip的路径
    public static String getZipPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getZipPathInDownloadDir packageName is empty");
            return null;
        }
        return within(JSBUNDLE_DOWNLOAD_PATH, JSBUNDLE_DOWNLOAD_PATH + packageName + ".zip");
    }

    //获取加载的目标目录
    public static String getTargetPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getTargetPath packageName is empty");
            return null;
        }
        return within(JSBUNDLE_DATA_PATH, JSBUNDLE_DATA_PATH + packageName + File.separator);
    }

    //获取加载的目标.js路径
    public static String getJsTargetPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getTargetPath packageName is empty");
            return null;
        }
        return within(JSBUNDLE_DATA_PATH, JSBUNDLE_DATA_PATH + packageName + File.separator + packageName + ".js");
    }

    //获取加载的目标zip路径
    public static String getZipTargetPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex", "getTargetPath packageName is empty");
            return null;
        }
        return within(JSBUNDLE_DATA_PATH, JSBUNDLE_DATA_PATH + packageName + File.separator + packageName + ".zip");
    }

    private static String within(String root, String path) {
        try {
            // Appending the separator stops a sibling such as weexCache2 from passing the prefix
            // test, and getCanonicalPath resolves ".." and symlinks. Example: name "." gives
            // root/./, which resolves to the root itself and is rejected.
            String base = new File(root).getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) {
                // The original, uncanonicalised string is returned, trailing separator included.
                return path;
            }
        } catch (IOException e) {
            Log.e("weex", "resolve path failed: " + e.getMessage());
        }
        Log.e("weex", "path is outside of " + root);
        return null;
    }

    /**
     * 内置包的json的路径
     *
     * @return
     */
    public static String getBuiltinJsonPath() {
        return JSBUNDLE_BUILTIN_ROOT + JSON_NAME;
    }

    /**
     * 内置包的zip的路径
     *
     * @return
     */
    public static String getBuiltinBundlePath(String packageName) {
        // Returns null for an empty name; otherwise it returns weexbundle/<name>.zip with no root
        // check.
        return TextUtils.isEmpty(packageName) ? null : JSBUNDLE_BUILTIN_ROOT + packageName + ".zip";
    }
}
