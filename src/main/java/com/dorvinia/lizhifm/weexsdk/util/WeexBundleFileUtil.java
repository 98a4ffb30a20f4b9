package com.dorvinia.lizhifm.weexsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundlePath;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work on Weex bundles: where a downloaded bundle stands (zip, unpacked folder or single js),
 * MD5 checks of zips and js files, unzipping, moving into the usable folder, deleting, and reading
 * the built-in bundles from the assets.
 */
public class WeexBundleFileUtil {

    private static final String TAG = "weex";

    /** checkBundleIsExisted: nothing of the bundle is on storage. */
    public static final int NOT_EXISTED = -1;
    /** checkBundleIsExisted: the downloaded zip is there. */
    public static final int ZIP_EXISTED = 0;
    /** checkBundleIsExisted: the unpacked folder is there. */
    public static final int FOLDER_EXISTED = 1;
    /** checkBundleIsExisted: a single js file is there. */
    public static final int JS_EXISTED = 2;

    /**
     * Which form of the bundle is in the download folder: 0 a zip, 1 an unpacked folder, 2 a js
     * file, -1 none (or an invalid package name).
     */
    public static int checkBundleIsExisted(String packageName) {
        String zipPath = WeexBundlePath.getZipPath(packageName);
        if (zipPath != null && new File(zipPath).isFile()) {
            return ZIP_EXISTED;
        }
        String folderPath = WeexBundlePath.getFolderPath(packageName);
        if (folderPath != null && new File(folderPath).isDirectory()) {
            return FOLDER_EXISTED;
        }
        String jsPath = WeexBundlePath.getJsPath(packageName);
        if (jsPath != null && new File(jsPath).isFile()) {
            return JS_EXISTED;
        }
        return NOT_EXISTED;
    }

    /** True when the file at zipPath exists and its MD5 equals zipMD5 (any letter case). */
    public static boolean verifyZip(String zipMD5, String zipPath) {
        return verifyMD5(zipMD5, zipPath);
    }

    /** True when the js file exists and its MD5 equals the bundle's md5JS. */
    public static boolean verifyJsBundle(WeexBundle weexBundle, String jsPath) {
        return weexBundle != null && verifyMD5(weexBundle.md5JS, jsPath);
    }

    private static boolean verifyMD5(String md5, String path) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(path)) {
            return false;
        }
        String fileMD5 = Md5Util.getFileMD5String(new File(path));
        return fileMD5 != null && fileMD5.equalsIgnoreCase(md5);
    }

    /**
     * Unpacks the zip into the target folder; entries that would land outside it are refused.
     * Returns false when the zip can't be read or written out.
     */
    public static boolean unZip(String zipPath, String targetFolder) {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(targetFolder)) {
            return false;
        }
        ZipInputStream zis = null;
        try {
            File target = new File(targetFolder);
            String targetCanonical = target.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetCanonical)) {
                    Log.e(TAG, "unZip refused entry " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unZip failed: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(zis);
        }
    }

    /** Moves a folder to the target path, replacing what stands there. */
    public static boolean moveFolder(String srcPath, String targetPath) {
        return move(srcPath, targetPath);
    }

    /** Moves a file to the target path, replacing what stands there. */
    public static boolean moveFile(String srcPath, String targetPath) {
        return move(srcPath, targetPath);
    }

    private static boolean move(String srcPath, String targetPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File target = new File(targetPath);
        if (target.exists()) {
            deleteRecursively(target);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (src.renameTo(target)) {
            return true;
        }
        // rename fails across file systems: copy, then delete the source
        try {
            copyRecursively(src, target);
        } catch (IOException e) {
            Log.e(TAG, "move failed: " + e.getMessage());
            return false;
        }
        deleteRecursively(src);
        return true;
    }

    /** Deletes the folder (or file) and everything in it. */
    public static void delFolder(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        deleteRecursively(new File(folderPath));
    }

    /** Copies an asset file to a path on storage, creating its folders; false on failure. */
    public static boolean copyAssetsFile2Phone(Context context, String assetPath, String targetPath) {
        if (context == null || TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getAssets().open(assetPath);
            File target = new File(targetPath);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(target);
            copyStream(is, os);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyAssetsFile2Phone failed: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /** Reads the built-in bundles' JSON description from the assets; null when missing or bad. */
    public static JSONObject readAssetsBundleInfo(Context context, String assetPath) {
        if (context == null || TextUtils.isEmpty(assetPath)) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(is, out);
            return new JSONObject(new String(out.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "readAssetsBundleInfo failed: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    private static void copyRecursively(File src, File target) throws IOException {
        if (src.isDirectory()) {
            target.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyRecursively(child, new File(target, child.getName()));
                }
            }
        } else {
            InputStream is = new FileInputStream(src);
            try {
                OutputStream os = new FileOutputStream(target);
                try {
                    copyStream(is, os);
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
