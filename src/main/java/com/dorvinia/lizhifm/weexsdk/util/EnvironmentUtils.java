package com.dorvinia.lizhifm.weexsdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes the app can write to: the roots of its external files folders (the primary
 * card first, then removable cards). FileUtils uses them to find the root with the most space.
 */
public class EnvironmentUtils {

    /** The volume roots, or null when none is mounted. */
    public static File[] getExternalStorageList(Context context) {
        if (context == null) {
            return null;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        List<File> roots = new ArrayList<>();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    continue;
                }
                // .../Android/data/<package>/files -> the volume root
                String path = dir.getAbsolutePath();
                int idx = path.indexOf("/Android/data/");
                roots.add(idx > 0 ? new File(path.substring(0, idx)) : dir);
            }
        }
        return roots.isEmpty() ? null : roots.toArray(new File[0]);
    }
}
