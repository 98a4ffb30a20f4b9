/*
 * Runs a TimerExecutor after a delay, once or repeatedly. Timing uses one shared background
 * HandlerThread, and the work itself runs on a Scheduler. start posts a runnable; when it fires,
 * it checks the cancel flag, hands execute to the scheduler, and a repeating task then reposts
 * itself. cancel removes pending posts and sets a flag that is checked before and inside the
 * scheduled job. The delay-changing methods act only after start.
 */
package com.zentezo.im5.netadapter.utils.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.ascheduler.lib.schedule.Scheduler;
import com.zentezo.im5.mlog.Logs;

public class TimerTask {
    private static final String TAG = "im5.TimerTask";
    private static HandlerThread mHandlerThread;
    private static Handler mHandler;
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mDelay;
    private TimerExecutor mExecutor;
    private Scheduler mScheduler;
    private boolean mRepeat;
    private Runnable mRunnable = null;
    private boolean mIsCanceled = false;

    /**
     * Lazily starts the shared timer thread under the class lock; its uncaught-exception handler
     * clears the static field so that a later call creates a new thread.
     */
    private void checkHandlerThread() {
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            synchronized (TimerTask.class) {
                if (mHandlerThread == null) {
                    mHandlerThread = new HandlerThread("im5_timer_thread");
                    mHandlerThread.start();
                    mHandlerThread.setUncaughtExceptionHandler((thread, ex) -> {
                        Logs.e(TAG, "timer thread exception:" + ex.getMessage());
                        mHandlerThread = null;
                    });
                    Logs.i(TAG, "checkHandlerThread init.");
                    mHandler = new Handler(mHandlerThread.getLooper());
                }
            }
        }
    }

    public TimerTask(long l, TimerExecutor timerExecutor) {
        this(l, false, timerExecutor);
    }

    public TimerTask(long l, boolean repeat, TimerExecutor timerExecutor) {
        mDelay = l;
        mRepeat = repeat;
        mExecutor = timerExecutor;
    }

    /**
     * Falls back to the main-thread handler when no timer handler exists; a null runnable is
     * ignored.
     */
    private void postDelayed(Runnable runnable, long l) {
        if (runnable != null) {
            checkHandlerThread();
            Handler handler = mHandler;
            if (handler != null) {
                handler.postDelayed(runnable, l);
            } else if (mMainHandler != null) {
                mMainHandler.postDelayed(runnable, l);
            }
        }
    }

    /**
     * Removes the runnable from both handlers, because a post may have gone to either one.
     */
    private void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
            if (mMainHandler != null) {
                mMainHandler.removeCallbacks(runnable);
            }
        }
    }

    public void cancel() {
        if (mRunnable != null) {
            removeCallbacks(mRunnable);
        }
        // The flag stays set, so a later start posts a runnable that runs nothing, and the reset
        // methods find mRunnable null.
        mIsCanceled = true;
        mRunnable = null;
        mScheduler = null;
    }

    /**
     * Has no effect before start; otherwise it reposts with the new delay, which later repeats
     * keep, and a negative delay is clamped to 0.
     */
    public void resetDelayedTime(long delayedTime) {
        if (mDelay == delayedTime) {
            return;
        }
        if (mRunnable != null) {
            removeCallbacks(mRunnable);
            mDelay = delayedTime;
            if (!mIsCanceled) {
                postDelayed(mRunnable, mDelay < 0L ? 0 : mDelay);
            }
        }
    }

    public TimerTask scheduleOn(Scheduler scheduler) {
        mScheduler = scheduler;
        return this;
    }

    /**
     * Reposts the pending run once with the given delay but leaves mDelay alone, so a repeating
     * task returns to its old interval afterwards.
     */
    public void setDelayedTimeDisposable(long delayedTime) {
        if (mRunnable != null) {
            removeCallbacks(mRunnable);
            if (!mIsCanceled) {
                postDelayed(mRunnable, delayedTime < 0L ? 0 : delayedTime);
            }
        }
    }

    public void start() {
        if (mExecutor == null) {
            return;
        }
        mRunnable = () -> {
            if (mIsCanceled) {
                Logs.i(TAG, "TimerTask isCanceled, execut faild. " + mRepeat + " delay " + mDelay);
                return;
            }
            Scheduler scheduler = mScheduler;
            if (scheduler == null) {
                // With no scheduler set, a new-thread scheduler is created and stored in
                // mScheduler, so later runs reuse it.
                scheduler = IM5Schedulers.newThread();
            }
            mScheduler = scheduler;
            scheduler.schedule(() -> {
                // The flag is checked again here, because cancel may come between the hand-off and
                // the job running.
                if (mIsCanceled) {
                    Logs.i(TAG, "TimerTask isCanceled, execut faild 2. " + mRepeat + " delay " + mDelay);
                    return;
                }
                if (mExecutor != null) {
                    Logs.i(TAG, "timerTask excute. repeat " + mRepeat + " delay " + mDelay);
                    mExecutor.execute();
                }
            });
            // The next run is posted right after the hand-off, not after execute finishes, so on a
            // multi-threaded scheduler runs may overlap.
            if (mRepeat) {
                postDelayed(mRunnable, mDelay < 0L ? 0 : mDelay);
            }
        };
        postDelayed(mRunnable, mDelay);
    }
}
