/*
 * Holds four process-wide thread pools, created once when the class loads and each naming its
 * threads through its own IM5ThreadFactory; static getters hand them to the Scheduler
 * implementations that submit work.
 */
package com.zentezo.im5.executor.execute;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ExecutorPlugin {

    //    IO线程池 核心线程3个，最大数目 30个 存活时间60毫秒
    private static ExecutorService ioExecutorService = new IM5ThreadPoolExecutor(3, 30, 60, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(1000),  new IM5ThreadFactory("IM5IOScheduler"));

    //    New Thread 核心线程2个，最大数目200 存活时间60毫秒
    private static ExecutorService newExecutorService = new IM5ThreadPoolExecutor(2, 200, 60, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(200), new IM5ThreadFactory("IM5NewScheduler"));

    //    DB 线程池 核心线程3个，最大数目50 存活时间60毫秒
    private static ExecutorService dbExecutorService = new IM5ThreadPoolExecutor(3, 50, 60, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(10000), new IM5ThreadFactory("IM5DBScheduler"));

    //    single 线程池 单线程，无界等待队列
    private static ExecutorService singleExecutorService = new IM5ThreadPoolExecutor(1, 1, 60, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new IM5ThreadFactory("IM5SingleScheduler"));

    /**
     * 获取数据库异步操作线程池
     */
    public static ExecutorService getDBExecutorService() {
        return dbExecutorService;
    }

    /**
     * 获取IO异步操作线程池
     */
    public static ExecutorService getIoExecutorService() {
        // Bounded pools fill in standard ThreadPoolExecutor order: for IO, tasks 1-3 start core
        // threads, the next 1000 wait in the queue, later ones add threads up to 30, and beyond
        // that submit throws RejectedExecutionException; extra threads idle for 60 ms stop.
        return ioExecutorService;
    }


    /**
     * 获取其他异步操作线程池，其余异步操作都在里面进行
     */
    public static ExecutorService getNewExecutorService() {
        return newExecutorService;
    }

    /**
     * 获取单线程池
     */
    public static ExecutorService getSingleExecutorService() {
        // The unbounded queue means a second thread is never created, so tasks run one at a time
        // in submission order.
        return singleExecutorService;
    }





}
