package com.lizhifm.lmmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's native lmmap file writer (com.lizhifm.lmmap, not served), written from
 * its one caller (rds.writer.RDSFile). It appends each record as a line of text to the opened
 * file under the data path, straight through rather than through a memory-mapped cache, and says
 * "full" once the file has reached maxSize. The codes are the ones RDSFile checks: open -2010,
 * write -4010 (written) or -4030 (written, file full); other negative values are failures. The
 * encryption key and iv are kept but the records are written as they come.
 */
public class LmmapFileWriter {

    public static final int OPEN_SUCCESS = -2010;
    public static final int OPEN_FAILED = -2020;
    public static final int WRITE_SUCCESS = -4010;
    public static final int WRITE_FAILED = -4020;
    public static final int WRITE_FULL = -4030;
    public static final int NOT_OPENED = -4040;

    private String cachePath;
    private String path;
    private int maxSize;
    private String encryptKey16;
    private String encryptIv16;
    private File file;
    private OutputStream out;

    public synchronized void init(String cachePath, String path, int maxSize, String encryptKey16, String encryptIv16) {
        this.cachePath = cachePath;
        this.path = path;
        this.maxSize = maxSize > 0 ? maxSize : Integer.MAX_VALUE;
        this.encryptKey16 = encryptKey16;
        this.encryptIv16 = encryptIv16;
    }

    public synchronized int open(String fileName) {
        closeQuietly();
        if (path == null || fileName == null) {
            return OPEN_FAILED;
        }
        try {
            File dir = new File(path);
            dir.mkdirs();
            file = new File(dir, fileName);
            out = new FileOutputStream(file, true);
            return OPEN_SUCCESS;
        } catch (IOException e) {
            file = null;
            return OPEN_FAILED;
        }
    }

    public synchronized int write(String data) {
        if (out == null) {
            return NOT_OPENED;
        }
        try {
            out.write((data + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return file.length() >= maxSize ? WRITE_FULL : WRITE_SUCCESS;
        } catch (IOException e) {
            return WRITE_FAILED;
        }
    }

    public synchronized void flush() {
        if (out == null) {
            return;
        }
        try {
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private void closeQuietly() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
