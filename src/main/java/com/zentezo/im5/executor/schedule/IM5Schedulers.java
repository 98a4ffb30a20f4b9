package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

public class IM5Schedulers {

    //创建子线程
    public static Scheduler newThread() {
        NewThreadScheduler NewThreadScheduler = new NewThreadScheduler();
        return NewThreadScheduler;
    }
    //创建子线程
    public static Scheduler io() {
        IOThreadScheduler ioThreadScheduler = new IOThreadScheduler();
        return ioThreadScheduler;
    }
    //创建子线程
    public static Scheduler db() {
        Scheduler scheduler = new DBThreadScheduler();
        return scheduler;
    }
    //主线程
    public static Scheduler main() {
        MainThreadScheduler mainThreadScheduler = new MainThreadScheduler();
        return mainThreadScheduler;
    }
    //单线程处理器
    public static Scheduler singleThread() {
        SingleThreadScheduler threadScheduler = new SingleThreadScheduler();
        return threadScheduler;
    }

    //非主线程处理器
    public static Scheduler nonMain() {
        NonMainScheduler nonMainScheduler = new NonMainScheduler();
        return nonMainScheduler;
    }
}
