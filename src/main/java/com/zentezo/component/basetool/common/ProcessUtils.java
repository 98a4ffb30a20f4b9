/*
 * Finds the current process's name and checks whether it is the app's main process. getProcessName
 * caches the name in a static field, trying /proc/<pid>/cmdline first and then the running-process
 * list from ActivityManager. isMainProcess compares that name with the package name and caches the
 * answer once both are known. getProcessNameFromActivityThread is a separate reflective lookup
 * that neither uses nor fills the cache.
 */
package com.zentezo.component.basetool.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明:核心常用工具类：进程相关工具类
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * Set once a main-process answer has been computed; until then mainProcess means nothing.
     */
    private static AtomicBoolean checked = new AtomicBoolean(false);

    private static boolean mainProcess = false;

    private static String processName;

    /**
     * Whichever source succeeds fills the cache; with a null context a failed cmdline read returns
     * null and leaves the field empty, so later calls try again.
     */
    public static String getProcessName(Context context) {
        // 1. Try check the cache and return.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // 2. Try to get process name from file named as /proc/{ID}/cmdline
        processName = readProcessCmdline();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // 3. Try to get process name from ActivityManager.getRunningAppProcesses()
        return context != null ? (processName = getProcessNameFromActivityManager(context)) : null;
    }

    public static String getProcessNameFromActivityThread() {
        String processName = "";
        try {
            // Reads the hidden current ActivityThread by reflection and calls its getProcessName;
            // any failure returns "".
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Field currentActivityThread = activityThread.getDeclaredField("sCurrentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThreadObject = currentActivityThread.get(null);
            Method getProcessName = activityThread.getDeclaredMethod("getProcessName");
            getProcessName.setAccessible(true);
            processName = (String) getProcessName.invoke(activityThreadObject);
        } catch (Exception e) {
        }
        return processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }

        int currentPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return null;
        }
        // Picks the entry whose pid equals this process's pid; null if none matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo != null && processInfo.pid == currentPid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private static String readProcessCmdline() {
        int currentPid = android.os.Process.myPid();
        String result = null;
        String cmdlinePath = "/proc/" + currentPid + "/cmdline";
        // At most 1024 bytes are read; cmdline ends in NUL bytes, which trim removes because it
        // strips all characters up to U+0020.
        byte[] buffer = new byte[1024];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cmdlinePath);
            int bytes = fis.read(buffer);
            if (bytes > 0) {
                result = new String(buffer, 0, bytes).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return result;
    }

    public static boolean isMainProcess(Context context) {
        // Only a completed check is cached; an empty process or package name returns false without
        // setting checked, so a later call tries again.
        if (checked.get()) {
            return mainProcess;
        }
        String processName = getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getAndSet lets only the first thread to get here write mainProcess; the main process's
        // name equals the package name.
        if (!checked.getAndSet(true)) {
            mainProcess = TextUtils.equals(processName, packageName);
        }
        return mainProcess;
    }

    public static boolean isCurrentProcess(Context context, String processName) {
        // TextUtils.equals treats two nulls as equal, so a null name matches when lookup fails.
        return TextUtils.equals(processName, getProcessName(context));
    }
}
