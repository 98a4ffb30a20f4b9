package com.dorvinia.squeak.common.base.download.utils;

import java.io.File;

/**
 * File helpers of the download code.
 */
public class FileUtils2 {

    /**
     * Deletes a file, or a directory with everything in it; a missing file is left as it is.
     * Returns whether nothing of it is left.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
