/*
 * A singleton uncaught-exception handler that keeps the default handler present when it was
 * created and passes every crash on to it.
 */
package com.dorvinia.squeak.testgroup.common;

public class ZyTestCrashHandler implements Thread.UncaughtExceptionHandler {

    private static ZyTestCrashHandler mInstance = null;
    //(2)保存系统默认的捕获异常的handler
    private Thread.UncaughtExceptionHandler mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

    //(1)单例
    public static synchronized ZyTestCrashHandler getInstance(){
        // mDefaultUEH is captured when the instance is built, so the first call must happen before
        // this handler becomes the default. Hooker meets this by creating it inside the
        // setDefaultUncaughtExceptionHandler call.
        if(mInstance == null){
            mInstance = new ZyTestCrashHandler();
        }
        return mInstance;
    }

    //(3)自定义捕获异常处理流程
    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        new Thread(){
            @Override
            public void run() {
            }
        }.run();

        //收尾工作,调用系统默认捕获异常handler
        mDefaultUEH.uncaughtException(t, e);
    }
}
