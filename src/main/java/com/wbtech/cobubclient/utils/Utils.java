package com.wbtech.cobubclient.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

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

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do
        }
    }

    /** The bytes of a hardware address as hex pairs joined by ':'. */
    public static String macBytesToString(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02x", mac[i] & 0xff));
        }
        return sb.toString();
    }

    /** A MAC address as 12 hex digits without separators ("000000000000" for an all-zero one). */
    public static String formatMacAddress(String mac) {
        if (mac == null) {
            return "";
        }
        return mac.replace(":", "").replace("-", "").toLowerCase();
    }

    /** The lines of a text file; empty when it cannot be read. */
    public static List<String> readFileLines(String path) {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            // unreadable: the lines read so far
        } finally {
            close(reader);
        }
        return lines;
    }
}
