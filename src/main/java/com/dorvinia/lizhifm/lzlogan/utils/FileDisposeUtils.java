package com.dorvinia.lizhifm.lzlogan.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * File helpers of the log writer: the internal directory of zipped logs and the free-space check
 * before writing.
 */
public class FileDisposeUtils {

    /**
     * files/logz_zip inside the app's own storage, made if missing.
     */
    public static String getDefaultInternalZipPath(Context context) {
        File dir = new File(context.getFilesDir(), "logz_zip");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * True when the volume holding path (made if missing) has more than minFree bytes free.
     */
    public static boolean isCanWriteSDCard(String path, long minFree) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            long free = dir.getUsableSpace();
            if (free <= 0) {
                StatFs stat = new StatFs(dir.getPath());
                free = stat.getAvailableBytes();
            }
            return free > minFree;
        } catch (Exception e) {
            return false;
        }
    }
}
