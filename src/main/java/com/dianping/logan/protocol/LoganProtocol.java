package com.dianping.logan.protocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The log protocol (getInstance() is the instance): logan_init sets the log directory and the largest
 * file size, logan_open opens (appends to) a file in that directory, logan_write adds a line,
 * logan_flush writes the buffer out. Lines are stored as plain UTF-8 text; the mmap cache and
 * the encryption key (mmapId, mmapKey) of the native writer are not used here.
 */
public class LoganProtocol implements LoganProtocolHandler {

    public static final int CODE_OK = 0;
    public static final int CODE_NOT_INIT = -1;
    public static final int CODE_IO_ERROR = -2;
    public static final int CODE_FILE_FULL = -3;

    private static final LoganProtocol INSTANCE = new LoganProtocol();

    private String dirPath;
    private long maxFileSize;
    private boolean debug;
    private OnLoganProtocolStatus statusListener;
    private File currentFile;
    private Writer writer;

    public static LoganProtocol getInstance() {
        return INSTANCE;
    }

    public synchronized void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        statusListener = listener;
    }

    public synchronized void logan_init(String cachePath, String dirPath, int maxFile, String mmapId, String mmapKey) {
        this.dirPath = dirPath;
        this.maxFileSize = maxFile;
        new File(dirPath).mkdirs();
        status("logan_init", CODE_OK);
    }

    public synchronized void logan_debug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public synchronized void logan_open(String fileName) {
        closeWriter();
        if (dirPath == null) {
            status("logan_open", CODE_NOT_INIT);
            return;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        currentFile = new File(dir, fileName);
        try {
            writer = new OutputStreamWriter(new FileOutputStream(currentFile, true), StandardCharsets.UTF_8);
            status("logan_open", CODE_OK);
        } catch (IOException e) {
            writer = null;
            status("logan_open", CODE_IO_ERROR);
        }
    }

    @Override
    public synchronized void logan_write(String content) {
        if (writer == null) {
            status("logan_write", CODE_NOT_INIT);
            return;
        }
        if (maxFileSize > 0 && currentFile.length() >= maxFileSize) {
            status("logan_write", CODE_FILE_FULL);
            return;
        }
        try {
            writer.write(content);
            writer.write('\n');
        } catch (IOException e) {
            status("logan_write", CODE_IO_ERROR);
        }
    }

    @Override
    public synchronized void logan_flush() {
        if (writer == null) {
            return;
        }
        try {
            writer.flush();
        } catch (IOException e) {
            status("logan_flush", CODE_IO_ERROR);
        }
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    private void status(String cmd, int code) {
        if (debug) {
            android.util.Log.d("LoganProtocol", cmd + " -> " + code);
        }
        if (statusListener != null) {
            statusListener.loganProtocolStatus(cmd, code);
        }
    }
}
