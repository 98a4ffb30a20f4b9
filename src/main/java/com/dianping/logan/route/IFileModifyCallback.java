package com.dianping.logan.route;

/**
 * The log files' upload records: how often a file's upload was retried, and that a file was
 * deleted (by name and path, or by path only).
 */
public interface IFileModifyCallback {
    int onQueryFileRetryTime(String name, String path);

    void onSyncFileDelete(String name, String path);

    void onSyncFileDeleteOnlyPath(String path);
}
