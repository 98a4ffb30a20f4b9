/*
 * Runs a TimerExecutor repeatedly on its own looper thread, waiting delayedTime milliseconds
 * before each run. The constructor starts that thread, which creates mHandler and posts mRunnable.
 * Each run calls execute() and then posts itself again, so the timer repeats until cancel() quits
 * the looper. resetDelayed changes the period and restarts the wait, while setDelayDisposable
 * moves only the next run.
 */
package com.zentezo.im5.sdk.base;

import android.os.Handler;
import com.zentezo.im5.netadapter.utils.timer.TimerExecutor;
import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.execute.IM5ThreadFactory;
import com.zentezo.im5.mlog.Logs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimerBomb {
    private static final String TAG = "IM5.TimerBomb";
    private TimerExecutor mExecuter;
    private long delayedTime;
    private Handler mHandler;
    private boolean mCancelled;
    /**
     * Reposts only after execute() returns, so a slow execute() pushes every later run back by its
     * own duration. execute() runs on the looper thread, not the caller's. A null executor passed
     * to the constructor makes the first run do nothing and never repost.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            BlockTracer2.begin(17607);
            if (mExecuter != null) {
                Logs.i(TAG, "Timer run()");
                mExecuter.execute();
                mHandler.postDelayed(mRunnable, delayedTime);
            }
            BlockTracer2.end(17607);
        }
    };
    private final ThreadPoolExecutor mThreadPoolExecutor;

    public TimerBomb(TimerExecutor exec, long time) {
        super();
        this.mExecuter = exec;
        this.delayedTime = time;
        IM5ThreadFactory imThreadFactory = new IM5ThreadFactory("TimerBomb");
        mThreadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), imThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        // mHandler is set on this new thread. Until the thread reaches this point,
        // resetDelayed() and setDelayDisposable() find it null and do nothing. A cancel() made
        // before then makes the thread end here without starting the timer.
        imThreadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.begin(4580);
                Looper.prepare();
                synchronized (TimerBomb.this) {
                    if (mCancelled) {
                        BlockTracer2.end(4580);
                        return;
                    }
                    mHandler = new Handler(Looper.myLooper());
                    mHandler.postDelayed(mRunnable, delayedTime);
                }
                // Blocks here, handling posted runs, until cancel() calls quit() on this looper.
                Looper.loop();
                BlockTracer2.end(4580);
            }
        }).start();
        mThreadPoolExecutor.shutdown();
    }

    /**
     * 取消定时器，释放资源
     */
    public final void cancel() {
        BlockTracer2.begin(28035);
        // Takes the same lock as the thread setup. Either the setup sees mCancelled before
        // mHandler exists, or mHandler already exists here and its pending runs are removed.
        synchronized (this) {
            mCancelled = true;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.getLooper().quit();
                mThreadPoolExecutor.shutdown();
            }
        }
        BlockTracer2.end(28035);
    }

    public long getDelayTime() {
        return delayedTime;
    }

    /**
     * For example, with a 60000 ms period, resetDelayed(10000) drops the pending run and fires in
     * 10 s. Every later run then also waits 10 s.
     */
    public void resetDelayed(long time) {
        BlockTracer2.begin(28036);
        delayedTime = time;
        if (null != mHandler) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, delayedTime);
        }
        BlockTracer2.end(28036);
    }

    /**
     * Leaves delayedTime unchanged. With a 60000 ms period, setDelayDisposable(5000) fires once
     * after 5 s, and runs then resume every 60 s.
     */
    public void setDelayDisposable(long delayDisposable) {
        BlockTracer2.begin(28037);
        if (null != mHandler) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, delayDisposable);
        }
        BlockTracer2.end(28037);
    }
}
