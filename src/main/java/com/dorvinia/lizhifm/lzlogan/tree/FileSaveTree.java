package com.dorvinia.lizhifm.lzlogan.tree;

import android.os.Looper;

import com.dianping.logan.protocol.LogzLmmapProto;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzlogan.base.Tree;
import com.dorvinia.lizhifm.lzlogan.config.ILogzConfig;

import logan.LoganManager;

/**
 * Tree that writes each line into the app's log file through the Logan writer, in the same line
 * form as FileSavePrinter. Lines before the writer is set up are dropped.
 */
public class FileSaveTree extends Tree {

    private final FileSavePrinter printer = new FileSavePrinter();

    @Override
    protected ILogzConfig configer() {
        return Logz.getLogConfiger();
    }

    @Override
    protected void log(int type, String tag, String message) {
        if (tag == null || message == null || LoganManager.core == null) {
            return;
        }
        Thread thread = Thread.currentThread();
        boolean inMain = Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == thread;
        LoganManager.writeProto(new LogzLmmapProto(printer.format(type, System.currentTimeMillis(), inMain,
                thread.getId(), thread.getName(), tag, message)));
    }
}
