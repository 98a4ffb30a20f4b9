package com.dianping.logan.action;

import com.dianping.logan.route.IFileArrangeCallback;

/**
 * The arrange-files request: callback is told when the files are arranged.
 */
public class ArrangeAction {
    public IFileArrangeCallback callback;

    public ArrangeAction(IFileArrangeCallback callback) {
        this.callback = callback;
    }
}
