/*
 * Wraps an RxJava Scheduler so callers choose where work runs through static factories. The
 * private constructor leaves those factories as the only way to get an instance, and each factory
 * call builds a new wrapper. ThreadUtil reads the scheduler back with getScheduler to decide where
 * a TriggerExecutor runs.
 */
package com.dorvinia.lizhifm.sdk.platformtools.thread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * 自定义封装线程
 *
 */

public class ExecuteThread {

    /**
     * Assigned only in the constructor; nothing here reassigns it afterwards.
     */
    private Scheduler scheduler;

    private ExecuteThread(Scheduler scheduler ){
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * @return 可用于毫无顺序，毫无时间要求的线程池
     */
    public static ExecuteThread io(){
        return new ExecuteThread(Schedulers.io());
    }

    /**
     * @return 可用于毫无顺序，毫无时间要求的单线程池，即单线程
     */
    public static ExecuteThread single(){
        return new ExecuteThread(Schedulers.single());
    }

    /**
     * @return 可用于毫无顺序，毫无时间要求，快速运行不等待的线程池
     */
    public static ExecuteThread computation(){
        return new ExecuteThread(Schedulers.computation());
    }


    /**
     * @return 创建新线程
     */
    public static ExecuteThread newThread(){
        return new ExecuteThread(Schedulers.newThread());
    }

    /**
     * @return 创建自定义线程池
     */
    public static ExecuteThread executor(Executor executor) {
        // Work scheduled through this wrapper runs on the supplied Executor's own threads.
        return new ExecuteThread(Schedulers.from(executor));
    }

    /**
     * @return 主线程
     */
    public static ExecuteThread mainThread(){
        return new ExecuteThread(AndroidSchedulers.mainThread());
    }


}
