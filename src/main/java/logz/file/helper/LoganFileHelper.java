package logz.file.helper;

import logan.LoganManager;

/**
 * Keeps the upload records (LoganManager's file-modify callback) in step with the log files.
 */
public class LoganFileHelper {

    public static final int TYPE_LOG = 1;
    public static final int TYPE_ZIP = 2;
    public static final int TYPE_OTHER = 3;
    /** A zip that no upload record knows any more: nothing will send it. */
    public static final int TYPE_USELESS = 4;

    private LoganFileHelper() {
    }

    /**
     * Tells the records that the file is gone.
     */
    public static void removeRecord(String fileName, String path) {
        LoganManager.syncFileDelete(fileName, path);
    }

    public static int checkFileType(String fileName, String path) {
        if (fileName == null) {
            return TYPE_OTHER;
        }
        if (fileName.endsWith(".zip")) {
            return LoganManager.queryFileRetryTime(fileName, path) < 0 ? TYPE_USELESS : TYPE_ZIP;
        }
        return fileName.matches("^\\d+$") ? TYPE_LOG : TYPE_OTHER;
    }
}
