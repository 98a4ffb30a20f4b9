/*
 * Supplies the threads for ApmThreads' fixed report pool, naming each one "TekiApm-Report" so that
 * both pool threads share that name.
 */
package com.zentezo.component.tekiapm.utils;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ThreadFactory;

final class ReportThreadFactory implements ThreadFactory {

    public static final ReportThreadFactory INSTANCE = new ReportThreadFactory();

    @Override
    @NotNull
    public final Thread newThread(Runnable r) {
        // Daemon status and priority are inherited from the thread that calls newThread.
        return new Thread(r, "TekiApm-Report");
    }

}
