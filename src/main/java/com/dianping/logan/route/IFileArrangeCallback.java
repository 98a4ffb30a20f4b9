package com.dianping.logan.route;

/**
 * Told when the writer thread has arranged (cleaned and sliced) the log files.
 */
public interface IFileArrangeCallback {
    void onArrangeFile();
}
