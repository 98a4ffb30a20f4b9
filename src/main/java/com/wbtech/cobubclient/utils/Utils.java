package com.wbtech.cobubclient.utils;

import android.os.Environment;

import java.io.File;

/**
 * File checks of the risk scan: whether a path exists under the external storage, or as an
 * absolute path.
 */
public class Utils {

    public static boolean isSdcardFileExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            return new File(Environment.getExternalStorageDirectory(), path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAbsoluteFileExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
