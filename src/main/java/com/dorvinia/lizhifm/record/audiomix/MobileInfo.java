package com.dorvinia.lizhifm.record.audiomix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * CPU facts the audio code sizes its work by: the first core's maximum frequency as "<MHz>Mhz" (callers strip
 * "Mhz" and parse the number; "0Mhz" when the kernel does not tell) and the number of cores.
 */
public class MobileInfo {
    private static final String MAX_FREQ_FILE = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    public static String getMaxCpuFreq() {
        long mhz = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(MAX_FREQ_FILE))) {
            String line = reader.readLine();
            if (line != null) {
                // The kernel gives kHz.
                mhz = Long.parseLong(line.trim()) / 1000;
            }
        } catch (Exception e) {
            mhz = 0;
        }
        return mhz + "Mhz";
    }

    public static int getNumCores() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return CPU_DIR.matcher(file.getName()).matches();
            }
        });
        if (cpus == null || cpus.length == 0) {
            return Runtime.getRuntime().availableProcessors();
        }
        return cpus.length;
    }
}
