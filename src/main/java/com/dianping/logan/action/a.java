package com.dianping.logan.action;

import com.dianping.logan.route.IFileArrangeCallback;

/**
 * The arrange-files request: a is told when the files are arranged.
 */
public class a {
    public IFileArrangeCallback a;

    public a(IFileArrangeCallback callback) {
        this.a = callback;
    }
}
