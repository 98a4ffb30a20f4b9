/*
 * Creates named worker threads for the executor pools, numbering them per factory as prefix-1,
 * prefix-2 and so on.
 */
package com.zentezo.im5.executor.execute;

import com.zentezo.im5.mlog.Logs;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IM5ThreadFactory implements ThreadFactory {

    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public IM5ThreadFactory(String name) {
        SecurityManager s = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, otherwise the
        // constructing thread's group.
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = name + "-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        Logs.d("IM5ThreadFactory", "newThread(): " + t.getName());
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset to keep pool threads non-daemon at normal priority.
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        t.setUncaughtExceptionHandler((t1, e) -> {
            Logs.e("IM5ThreadFactory", "thread:" + t1.getName() + " exception:" + e.getMessage());
        });
        return t;
    }
}
