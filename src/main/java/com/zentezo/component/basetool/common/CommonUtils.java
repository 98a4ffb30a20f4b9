package com.zentezo.component.basetool.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * Small helpers shared by the components.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * A directory name of the current process, so that components running in several processes
     * (main, ":push", ":player") keep their files apart: "main" for the main process, else the
     * process suffix after ':' (e.g. "push").
     */
    public static String getDirName(Context context) {
        String processName = ProcessUtils.getProcessName(context);
        if (TextUtils.isEmpty(processName) || processName.equals(context.getPackageName())) {
            return "main";
        }
        int colon = processName.lastIndexOf(':');
        String name = colon >= 0 ? processName.substring(colon + 1) : processName;
        return name.replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}
