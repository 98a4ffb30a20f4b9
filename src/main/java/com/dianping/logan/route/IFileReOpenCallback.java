package com.dianping.logan.route;

/**
 * Told when the writer thread has cut today's log file and opened a new one.
 */
public interface IFileReOpenCallback {
    void onReOpenFile();
}
