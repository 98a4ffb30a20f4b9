package com.dianping.logan.action;

import com.dianping.logan.route.IFileReOpenCallback;

/**
 * The reopen request: a is told when today's file was cut and opened again.
 */
public class b {
    public IFileReOpenCallback a;

    public b(IFileReOpenCallback callback) {
        this.a = callback;
    }
}
