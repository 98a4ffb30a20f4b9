/*
 * Appends timestamped lines, each tagged with the calling thread's name, to a log file under the
 * external storage path, and echoes each line to the error log. write lazily opens one shared
 * append-mode PrintWriter through initLogFile and flushes after every line. clear deletes the
 * file.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.upload;

import android.text.format.DateFormat;

import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 文件日志的打印
 */
public class UploadLog {
    private static final String log_path = LizhiFMExternalPath.LIZHIFM_FILE + "upload/upload_log.txt";
    /**
     * Opened once and then reused by every later write call.
     */
    private static PrintWriter pw = null;

    public static void write(String msg) {
        initLogFile();
        String s = msg;
        s = String.format("%s %s", Thread.currentThread().getName(), s);
        long time = System.currentTimeMillis();
        // Pads the milliseconds to three digits: 1234567 ms gives "567", 42 gives "042" and 7
        // gives "007".
        long mills = time % 1000;
        String millstring = "";
        if (mills >= 100) {
            millstring = String.valueOf(mills);
        } else if (mills >= 10) {
            millstring = "0" + mills;
        } else {
            millstring = "00" + mills;
        }

        StringBuilder data = new StringBuilder(DateFormat.format("yyyy-MM-dd kk:mm:ss", time) + "." + millstring + " ");
        data.append(s);
        Ln.e("UploadLog log=%s", data.toString());
        // If the writer could not be opened, the exception is caught and logged, not thrown to the
        // caller.
        try {
            pw.println(data.toString());
            pw.flush();
        } catch (Exception e) {
            Ln.e(e);
        }

    }

    private static void initLogFile() {
        File file = new File(log_path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Ln.e(e);
            }
        }
        if (file.exists()) {
            FileWriter fw;
            try {
                // The writer is created only on the first successful call, so later calls reuse
                // it.
                if (pw == null) {
                    // Append mode keeps earlier lines from previous runs.
                    fw = new FileWriter(file, true);
                    pw = new PrintWriter(fw);
                }
            } catch (FileNotFoundException e) {
                Ln.e(e);
            } catch (IOException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * 清理上传的上传日志
     */
    public static void clear() {
        Ln.d("UploadLog clear");
        File file = new File(log_path);
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }
}
