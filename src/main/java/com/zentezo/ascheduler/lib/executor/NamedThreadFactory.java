/*
 * Creates pool threads named by a prefix plus a per-factory counter, such as "IM5IOScheduler-1"
 * then "IM5IOScheduler-2". Each thread is forced to be non-daemon and to run at normal priority.
 */
package com.zentezo.ascheduler.lib.executor;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Read and incremented atomically, so concurrent calls on one factory never reuse a number.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final String namePrefix;

    public NamedThreadFactory(final String name) {
        SecurityManager securityManager = System.getSecurityManager();

        threadGroup = (securityManager != null) ? securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();

        namePrefix = name + "-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        BlockTracer2.begin(12037);
        Thread t = new Thread(threadGroup, runnable,
                namePrefix + threadNumber.getAndIncrement(), 0);

        Log.d("IM5ThreadFactory","newThread(): " + t.getName());
        // A new Thread inherits daemon status and priority from the thread that creates it, so
        // both are reset whichever thread triggers creation.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        BlockTracer2.end(12037);
        return t;
    }
}
