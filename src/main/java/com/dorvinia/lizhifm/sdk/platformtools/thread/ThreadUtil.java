/*
 * Runs a TriggerExecutor once on the scheduler held by an ExecuteThread, by subscribing to a
 * one-item Observable. The emitted 1 only starts the chain. map calls execute(), and its Boolean
 * result is dropped because subscribe() is given no consumer. Neither method returns the
 * Disposable, so the caller cannot cancel a pending run.
 */
package com.dorvinia.lizhifm.sdk.platformtools.thread;

import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 线程工具
 *
 */

public class ThreadUtil {


    /**
     * 执行方法
     * @param executor 要执行的方法
     * @param thread 使用的线程--见 ExecuteThread
     */
    public static void executor(final TriggerExecutor executor, ExecuteThread thread){
        // observeOn moves the item onto the chosen scheduler, so execute() runs there rather than
        // on the calling thread.
        Observable.just(1)
                .observeOn(thread.getScheduler())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply( Integer o) throws Exception {
                        return executor.execute();
                    }
                })
                .subscribe();
    }

    /**
     * 运行等待方法  --- 用于定时轮询
     * @param executor 要执行的方法
     * @param thread 使用的线程--见 ExecuteThread
     * @param delayTime 延迟时间，单位毫秒
     */
    public static void executor( final TriggerExecutor executor, ExecuteThread thread, long delayTime){
        // delay waits on RxJava's computation scheduler, and observeOn then switches threads. With
        // delayTime 500, execute() runs once, about 500 ms later, on the chosen thread.
        Observable.just(1)
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(thread.getScheduler())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply( Integer o) throws Exception {
                        return executor.execute();
                    }
                })
                .subscribe();
    }

}
