package com.dorvinia.lizhifm.sdk.platformtools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's working folders in its cache directory: temp (temporary copies) and upload (the
 * uploader's resume records); and the SHA-1 of a text.
 */
public class FileTools {

    private static String basePath() {
        return ApplicationContext.getContext().getCacheDir().getAbsolutePath();
    }

    public static String getTempPath() {
        return basePath() + "/temp/";
    }

    public static String getUploadPath() {
        return basePath() + "/upload/";
    }

    /** Makes the folders when missing. */
    public static void initPath() {
        new File(getTempPath()).mkdirs();
        new File(getUploadPath()).mkdirs();
    }

    /** The SHA-1 digest of the text's UTF-8 bytes. */
    public static byte[] sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
    }
}
