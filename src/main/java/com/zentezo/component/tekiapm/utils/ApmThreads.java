/*
 * Builds two process-wide background workers once, in the static initializer: a started
 * HandlerThread whose Looper backs the shared Handler, and a two-thread fixed pool whose threads
 * come from ReportThreadFactory.
 */
package com.zentezo.component.tekiapm.utils;

import android.os.Handler;
import android.os.HandlerThread;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApmThreads {


    private static final HandlerThread handlerThread;

    @NotNull
    public static final Handler handler;

    @NotNull
    public static final Handler getHandler() {
        return handler;
    }

    private static final ExecutorService executor;

    public static final ExecutorService getExecutor(){
        return executor;
    }


    static {
        // 后台 Handler 线程，进程优先级 5
        handlerThread = new HandlerThread("TekiApm-Handler", 5);
        // start() must precede getLooper(), which returns null for a thread that is not yet alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // With two threads, at most two submitted tasks run at once; further tasks wait in the
        // pool's unbounded queue.
        executor = Executors.newFixedThreadPool(2, ReportThreadFactory.INSTANCE);

    }
}
