/*
 * Reports memory figures, formats byte counts as readable strings, and reads the CPU's maximum
 * frequency once. Device-wide memory comes from ActivityManager.MemoryInfo, while used, free and
 * max figures describe only this process's Java heap via Runtime. The unit constants are binary,
 * so every conversion divides by powers of 1024. The CPU frequency is cached in a static field
 * after its first read.
 */
package com.zentezo.component.basetool.common;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;

/**
 * Memory operations
 */
public class MemoryUtils {
    private static final String TAG = "e";

    /**
     * Binary units: KB is 1024, MB is 1048576 and GB is 1073741824 bytes.
     */
    public static final long BYTE = 1;
    public static final long KB = BYTE << 10;
    public static final long MB = KB << 10;
    public static final long GB = MB << 10;

    /**
     * 获取当前的可用内存,activity.ActivityManager.MemoryInfo.availMem
     */
    public static long getAvailMemory(Context context) {
        // Device-wide available RAM as reported by the system, not this process's heap.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 是否是低内存
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.lowMemory;
    }

    /**
     * 获取已用内存
     */
    public static long getUsedMemory() {
        // Heap bytes in use: memory the runtime has claimed minus the free part of it.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    /**
     * 获取Dalvik最大heap size，好像byte单位,如32M
     */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * 获取当前剩余内存
     */
    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * byte转gb
     */
    public static long bytesToGb(long bytes) {
        return bytes / GB;
    }

    /**
     * byte转mb
     */
    public static long bytesToMb(long bytes) {
        return bytes / MB;
    }

    /**
     * byte转mb,保留小数点
     */
    public static double bytesToMegabytes(long bytes) {
        // Whole megabytes plus the leftover KB divided by 1000; 1572864 bytes gives 1 + 512/1000 =
        // 1.512.
        double kb = bytesToKb(bytes % MB);
        return bytes / MB + kb / 1000;
    }

    /**
     * byte转kb
     */
    public static long bytesToKb(long bytes) {
        return bytes / KB;
    }

    public static String formatMemory(long memory) {
        // At 1 GB or more: 1.5 GB gives gb=1 and a 512 MB remainder, 512/1024*10 = 5, so "1.5G";
        // exactly 2 GB leaves mb=0 and prints "2G".
        long gb = bytesToGb(memory);
        long mb = 0L;
        String unit = "M";
        if (gb > 0) {
            mb = bytesToMb(memory % GB);
            mb = (long) ((mb / 1024f) * 10);
            unit = "G";
        } else {
            // Below 1 GB the gb variable holds the megabyte count and the unit stays "M"; 300 MB
            // plus 256 KB gives 256/1024*10 = 2.5, truncated to 2, so "300.2M".
            gb = bytesToMb(memory);
            if (gb > 0) {
                mb = bytesToKb(memory % MB);
                mb = (long) ((mb / 1024f) * 10);
            } else {
                gb = 0; //不足1M时显示为 0.5M
                mb = 5;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(gb);
        if (mb > 0) {
            sb.append(".").append(mb);
        }
        sb.append(unit);
        return sb.toString();
    }

    public static String formatMegabytes(long memory) {
        // "0.00" keeps the leading zero below 1 MB (524288 bytes gives "0.50MB"); at 1 MB or more
        // "#.00" gives, for example, "1.50MB".
        if (memory < MB) {
            DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0
            return df.format((double) memory / MB) + "MB";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");// 格式化小数，不足的补0
            return df.format((double) memory / MB) + "MB";
        }
    }

    /**
     * Returns {number, unit}; B, KB and MB are whole numbers using DecimalFormat's default
     * half-even rounding (1536 gives {"2","KB"}), while GB keeps two decimals.
     */
    public static String[] formatSizeParts(float size) {
        String[] sizes = new String[]{"", ""};
        DecimalFormat df = new DecimalFormat("#");
        if (size < KB) {
            sizes[0] = df.format(size);
            sizes[1] = "B";
            return sizes;
        } else if (size < (float) 1024 * KB) {
            sizes[0] = df.format(size / KB);
            sizes[1] = "KB";
            return sizes;
        } else if (size < (float) 1024 * MB) {
            sizes[0] = df.format(size / MB);
            sizes[1] = "MB";
            return sizes;
        } else {
            df = new DecimalFormat("#.00");
            sizes[0] = df.format(size / GB);
            sizes[1] = "GB";
            return sizes;
        }
    }

    /**
     * Always two decimals with a full unit name; 1536 gives "1.50KB" and 512 gives "512.00B".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String formatString = "#";
        if (size < KB) {
            formatString = df.format((double) size) + "B";
        } else if (size < MB) {
            formatString = df.format((double) size / KB) + "KB";
        } else if (size < GB) {
            formatString = df.format((double) size / MB) + "MB";
        } else {
            formatString = df.format((double) size / GB) + "GB";
        }
        return formatString;
    }

    /**
     * 格式化文件大小字符串，单位 B K M G
     */
    public static String formatSizeShort(long size) {
        // One decimal and single-letter units; 1536 gives "1.5K".
        DecimalFormat df = new DecimalFormat("#.0");
        String formatString = "#";
        if (size < KB) {
            formatString = df.format((double) size) + "B";
        } else if (size < MB) {
            formatString = df.format((double) size / KB) + "K";
        } else if (size < GB) {
            formatString = df.format((double) size / MB) + "M";
        } else {
            formatString = df.format((double) size / GB) + "G";
        }
        return formatString;
    }

    public static void prepare() {
    }

    /**
     * -1 means not read yet; after the first call it holds the parsed value, or 0 if the read
     * failed.
     */
    private static int cpuMaxFreq = -1;

    public static int getCpuMaxFreq() {
        // The cpufreq file holds the frequency in kHz; a missing file or unparsable text leaves 0,
        // which is cached, so later calls never retry.
        if (cpuMaxFreq == -1) {
            int result = 0;
            try {
                BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
                String cpuInfo = br.readLine();
                if (null != cpuInfo) {
                    cpuInfo = cpuInfo.trim();
                    if (!"".equals(cpuInfo.trim())) {
                        result = Integer.valueOf(cpuInfo.trim());
                    }
                }
                br.close();
            } catch (Exception e) {
            }
            cpuMaxFreq = result;
        }
        return cpuMaxFreq;
    }
}
