/*
 * Factory methods return a fresh Scheduler on every call; the pool-backed ones hold no state of
 * their own, so all instances of one kind feed the same static pool in ExecutorPlugin.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

public class IM5Schedulers {

    //创建子线程
    public static Scheduler newThread() {
        return new NewThreadScheduler();
    }
    //创建子线程
    public static Scheduler io() {
        return new IOThreadScheduler();
    }
    //创建子线程
    public static Scheduler db() {
        return new DBThreadScheduler();
    }
    //主线程
    public static Scheduler main() {
        return new MainThreadScheduler();
    }
    //单线程处理器
    public static Scheduler singleThread() {
        return new SingleThreadScheduler();
    }

    //非主线程处理器
    public static Scheduler nonMain() {
        return new NonMainScheduler();
    }
}
