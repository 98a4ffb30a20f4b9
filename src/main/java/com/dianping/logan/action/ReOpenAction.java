package com.dianping.logan.action;

import com.dianping.logan.route.IFileReOpenCallback;

/**
 * The reopen request: callback is told when today's file was cut and opened again.
 */
public class ReOpenAction {
    public IFileReOpenCallback callback;

    public ReOpenAction(IFileReOpenCallback callback) {
        this.callback = callback;
    }
}
