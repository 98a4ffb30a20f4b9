/*
 * Extends ThreadPoolExecutor so every finished task is checked for a failure, and any failure
 * found is logged; the four constructors pass straight through to the superclass.
 */
package com.zentezo.im5.executor.execute;

import com.zentezo.im5.mlog.Logs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IM5ThreadPoolExecutor extends ThreadPoolExecutor {
    private static final String TAG = "im5.IM5ThreadPoolExecutor";

    public IM5ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public IM5ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public IM5ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public IM5ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        printException(r, t);
    }

    private static void printException(Runnable r, Throwable t) {
        // Work sent through submit() is wrapped in a Future that captures exceptions, so t arrives
        // null; get() rethrows the stored outcome, e.g. a task throwing IllegalStateException
        // yields an ExecutionException whose cause is logged.
        if (t == null && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>) r;
                // get() is only called once the Future is done, so this check never blocks the
                // worker thread.
                if (future.isDone())
                    future.get();
            } catch (CancellationException ce) {
                // A cancelled task is logged as the CancellationException itself.
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // For the remaining exceptions only the cause is kept; when it is null nothing is
                // logged.
                t = ie.getCause();
            } catch (Exception e) {
                t = e.getCause();
            }
        }
        // t is non-null either from an exception that escaped run() directly or from the
        // unwrapping above.
        if (t != null) {
            Logs.error(TAG, t);
        }
    }
}
