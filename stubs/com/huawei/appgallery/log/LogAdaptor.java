/*
 * Stand-in for Huawei AppGallery's log adaptor (com.huawei.appgallery.log.LogAdaptor; Huawei's
 * repository only, not Maven Central). Written from its callers (app.service.verify.log): a logger
 * with a module name and a level that writes e/w lines through android.util.Log, the tag prefixed
 * with the module.
 */
package com.huawei.appgallery.log;

import android.util.Log;

public class LogAdaptor {

    private final String module;
    private final int level;

    public LogAdaptor(String module, int level) {
        this.module = module;
        this.level = level;
    }

    public void e(String tag, String message) {
        Log.e(module + "_" + tag, message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(module + "_" + tag, message, throwable);
    }

    public void w(String tag, String message) {
        Log.w(module + "_" + tag, message);
    }
}
