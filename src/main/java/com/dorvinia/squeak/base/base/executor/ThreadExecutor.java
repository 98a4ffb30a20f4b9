package com.dorvinia.squeak.base.base.executor;

public class ThreadExecutor {

    public static final int THREAD_UI = 1;
    public static final int THREAD_ASYNC = 2;

    private MainThreadExecutor mMainThreadExecutor;
    private AsyncThreadExecutor mAsyncThreadExecutor;

    /**
     * Created eagerly when the class loads, so the main-thread handler is also made then.
     */
    private static ThreadExecutor instance = new ThreadExecutor();

    public static ThreadExecutor getInstance() {
        return instance;
    }


    private ThreadExecutor() {
        mMainThreadExecutor = new MainThreadExecutor();
        mAsyncThreadExecutor = new AsyncThreadExecutor();
    }


    /**
     * threadType must be THREAD_UI or THREAD_ASYNC; any other value silently drops the task.
     */
    public void execute(Runnable task, int threadType) {
        switch (threadType) {
            case THREAD_ASYNC:
                mAsyncThreadExecutor.exe(task);
                break;
            case THREAD_UI:
                mMainThreadExecutor.exe(task);
                break;
            default:
                break;
        }
    }

}
