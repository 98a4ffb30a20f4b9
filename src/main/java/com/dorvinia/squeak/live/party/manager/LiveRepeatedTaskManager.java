/*
 * Runs registered periodic tasks off one shared one-second tick. addTask starts an RxJava interval
 * on the io scheduler when none is running. On every tick, dispatchTasks walks the task list under
 * TASK_LOCK, drops null or destroyed tasks and stamps each remaining task with the tick number. It
 * then runs the unpaused tasks whose interval matches or that are overdue, posting each to the
 * main handler or an io executor. When the list empties the timer is disposed, and the next
 * addTask starts a fresh one; WeakRepeatTask destroys itself once its target is collected.
 */
package com.dorvinia.squeak.live.party.manager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveRepeatedTaskManager {
    private static class Holder {
        /**
         * Holder class, so the instance is created on the first getInstance call.
         */
        private static LiveRepeatedTaskManager INSTANCE = new LiveRepeatedTaskManager();
    }

    private final String TAG = "LiveRepeatedTaskManager";

    public static LiveRepeatedTaskManager getInstance() {
        return LiveRepeatedTaskManager.Holder.INSTANCE;
    }

    /**
     * Tick length in seconds; task intervals count ticks, so an interval of 5 means about five
     * seconds.
     */
    private static final int INTERVAL = 1;//间隔1秒
    /**
     * Current tick subscription; null or disposed means no timer is running, which is what start
     * checks.
     */
    private Disposable mDisposable;//定时任务

    /**
     * Guards every read and change of mTasks, including the whole dispatch pass, so adds and
     * removals from other threads wait until a tick is finished.
     */
    private final Object TASK_LOCK = new Object();

    private volatile List<RepeatTask> mTasks = new ArrayList<>();

    /**
     * Starts the timer only when none is running, so repeated addTask calls share one tick stream.
     */
    private void start() {
        if (mDisposable == null || mDisposable.isDisposed()) {
            startObserver();
        }
    }

    /**
     * Number of the latest tick; addTask stamps new tasks with it and runTask records it as
     * lastRunAt.
     */
    private long currentPeriod;

    /**
     * interval emits 0 after the first second, then 1, 2 and so on; each new subscription counts
     * from 0 again, so tick numbers restart after a stop.
     */
    private void startObserver() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // 延迟1s开始执行
        mDisposable = Observable.interval(INTERVAL, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Updated before dispatch, so the lastRunAt stamp inside runTask
                                // equals the tick being dispatched.
                                currentPeriod = aLong;
                                Ln.w("%s accept %d", TAG, aLong);
                                dispatchTasks(aLong);
                            }
                        }
                );
    }


    /**
     * 分发任务
     *
     * @param repeatPeriod 周期数
     */
    private void dispatchTasks(Long repeatPeriod) {
        synchronized (TASK_LOCK) {
            if (!mTasks.isEmpty()) {
                for (Iterator<RepeatTask> iterator = mTasks.iterator(); iterator.hasNext(); ) {
                    RepeatTask repeatTask = iterator.next();
                    // Removal goes through the iterator so the list can shrink during the loop
                    // without a ConcurrentModificationException.
                    if (repeatTask == null || repeatTask.isDestroy()) {
                        iterator.remove();
                    } else {
                        // Every live task sees the tick, even a paused one, so isIgnoreInterval
                        // can measure the gap once the pause is lifted.
                        repeatTask.setRepeatPeriod(repeatPeriod);
                        // A new task with interval 3 has lastRunAt 0, so it runs on ticks 3, 6, 9
                        // and so on; tick 0 never matches.
                        if (!repeatTask.isPause() && (repeatTask.isMatchInterval(repeatPeriod) || repeatTask.isIgnoreInterval())) {
                            repeatTask.setLastRunAt(repeatPeriod);
                            runTask(repeatTask);
                        }
                    }
                }
            }

            // Checked after the pass, so tasks destroyed during this tick count as gone; the next
            // addTask restarts the timer.
            if (mTasks.isEmpty()) {
                Ln.d("%s task is empty", TAG);
                stop();
            }
        }
    }


    /**
     * 停止循环任务
     */
    private void stop() {
        Ln.d("%s stop", TAG);
        // Disposing ends the interval, and start then sees isDisposed and subscribes anew.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Stamps lastRunAt and hands the task off: UI tasks are posted to the main handler and the
     * rest go to an io executor, so dispatch never waits for a task to finish.
     */
    private void runTask(final RepeatTask task) {
        Ln.d("%s runTask %s", TAG, task);
        task.setLastRunAt(currentPeriod);
        if (task.isRunOnUi()) {
            ApplicationUtils.mMainHandler.post(task);
        } else {
            ThreadUtil.executor(new TriggerExecutor() {
                @Override
                public boolean execute() {
                    task.run();
                    return false;
                }
            }, ExecuteThread.io());
        }
    }


    /**
     * 增加定时任务
     *
     * @param task 任务
     */
    public void addTask(RepeatTask task) {
        // start runs before the null check as well, so even a null task starts the timer; the
        // first tick then finds the list empty and stops it.
        start();
        if (task != null) {
            synchronized (TASK_LOCK) {
                // Uses equals, so adding a task already in the list does nothing, not even an
                // immediate run.
                if (!mTasks.contains(task)) {
                    task.setAddedAt(currentPeriod);
                    task.setDestroy(false);
                    mTasks.add(task);
                    // A tick may have found the list empty and stopped the timer between the first
                    // start and taking the lock; starting again here, under the lock, keeps the
                    // new task ticking.
                    start();
                    // Runs once at once, in addition to the ticks: added when currentPeriod is 10
                    // with interval 3, it runs now, records 10, and next matches on tick 13.
                    if (task.isRunAtInit) {
                        runTask(task);
                    }
                }
            }
        }
    }

    /**
     * If removeIfExists is false and the task is already listed, it is added a second time and
     * runs twice on each matching tick; here the null check sits inside the lock.
     */
    public void addTask(RepeatTask task, boolean removeIfExists) {
        start();
        synchronized (TASK_LOCK) {
            if (task != null) {
                if (removeIfExists && mTasks.contains(task)) {
                    mTasks.remove(task);
                }
                task.setAddedAt(currentPeriod);
                task.setDestroy(false);
                mTasks.add(task);
                start();
                if (task.isRunAtInit) {
                    runTask(task);
                }
            }
        }
    }

    /**
     * 移除定时任务
     *
     * @param task 任务
     */
    public void removeTask(RepeatTask task) {
        // Marking the task destroyed as well as removing it means a duplicate entry, of which
        // remove drops only the first, is discarded on the next dispatch.
        if (task != null) {
            synchronized (TASK_LOCK) {
                if (mTasks != null) {
                    task.setDestroy(true);
                    mTasks.remove(task);
                }
            }
        }
    }

    /**
     * 移除定时任务
     */
    public void removeTask(RemoveTask removetask) {
        // Walks backwards so removals do not shift the entries still to be visited; remove(task)
        // drops the first entry equal to that task.
        synchronized (TASK_LOCK) {
            if (mTasks != null) {
                for (int i = mTasks.size() - 1; i >= 0; i--) {
                    RepeatTask task = mTasks.get(i);
                    if (task != null && removetask.canRemove(task)) {
                        task.setDestroy(true);
                        mTasks.remove(task);
                    }
                }
            }
        }
    }


    /**
     * Afterwards mTasks is null; both removeTask overloads check for that before using it.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        synchronized (TASK_LOCK) {
            mTasks.clear();
            mTasks = null;
        }
    }


    public static abstract class RepeatTask implements Runnable {
        /**
         * Counted in ticks and must be non-zero, because isMatchInterval takes the remainder by
         * it, which throws ArithmeticException for 0.
         */
        private long interval = 1L;//间隔
        /**
         * Latest tick number written by dispatchTasks, not a count of runs.
         */
        private long repeatPeriod;//重复次数
        private boolean isRunOnUi = true;//是否在UI线程执行
        private boolean isRunAtInit = false;//是否添加后立即执行
        private long addedAt;//任务创建时的轮训次数 currentPeriod
        /**
         * Tick of the latest run; 0 until the task first runs, which keeps isIgnoreInterval false
         * for new tasks.
         */
        private long lastRunAt;//上次执行的轮训次数
        private boolean isPause = false;
        private boolean isDestroy = false;//销毁当前定时任务


        public RepeatTask(long interval) {
            this.interval = interval;
        }

        public RepeatTask(long interval, boolean isRunOnUi) {
            this.interval = interval;
            this.isRunOnUi = isRunOnUi;
        }

        public RepeatTask(long interval, boolean isRunOnUi, boolean isRunAtInit) {
            this.interval = interval;
            this.isRunOnUi = isRunOnUi;
            this.isRunAtInit = isRunAtInit;
        }

        protected boolean isMatchInterval(long repeatPeriod) {
            // With interval 3 and lastRunAt 5, tick 8 gives 3 % 3 == 0 and matches, while tick 7
            // gives 2 and does not.
            return repeatPeriod > 0 && ((repeatPeriod - lastRunAt) % interval == 0);
        }

        protected boolean isIgnoreInterval() {
            Ln.d("LiveRepeatedTaskManager " + (lastRunAt > 0 && (repeatPeriod - lastRunAt > interval)));
            // Catches up on overdue runs: with interval 2 and lastRunAt 4, a task paused until
            // tick 9 gets 9 - 4 = 5 > 2 and runs at once, although 5 % 2 is not 0.
            return lastRunAt > 0 && (repeatPeriod - lastRunAt > interval);
        }

        public abstract void run();


        public long getRepeatPeriod() {
            return repeatPeriod;
        }

        public void setRepeatPeriod(long repeatPeriod) {
            this.repeatPeriod = repeatPeriod;
        }

        public void setAddedAt(long addedAt) {
            this.addedAt = addedAt;
        }

        public long getAddedAt() {
            return addedAt;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public boolean isRunOnUi() {
            return isRunOnUi;
        }

        public void setRunOnUi(boolean runOnUi) {
            isRunOnUi = runOnUi;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public long getLastRunAt() {
            return lastRunAt;
        }

        public void setLastRunAt(long lastRunAt) {
            this.lastRunAt = lastRunAt;
        }

        public boolean isDestroy() {
            return isDestroy;
        }

        public void setDestroy(boolean destroy) {
            isDestroy = destroy;
        }

        public void setRunAtInit(boolean runAtInit) {
            isRunAtInit = runAtInit;
        }

        @Override
        public String toString() {
            return "\n{" +
                    "this: \"" + super.toString() + "\", \n" +
                    "interval:" + interval +
                    ", \nrepeatPeriod:" + repeatPeriod +
                    ", \nisRunOnUi:" + isRunOnUi +
                    ", \nisRunAtInit:" + isRunAtInit +
                    ", \naddedAt:" + addedAt +
                    ", \nlastRunAt:" + lastRunAt +
                    ", \nisPause:" + isPause +
                    "\nisDestroy:" + isDestroy +
                    "\n}\n";
        }
    }


    /**
     * Holds its target through a WeakReference, so the task alone does not keep that target alive.
     */
    public static abstract class WeakRepeatTask<T> extends RepeatTask {
        private WeakReference<T> mReference;


        public WeakRepeatTask(T target, long interval) {
            super(interval);
            init(target);
        }

        public WeakRepeatTask(T target, long interval, boolean isRunOnUi) {
            super(interval, isRunOnUi);
            init(target);
        }

        public WeakRepeatTask(T target, long interval, boolean isRunOnUi, boolean isRunAtInit) {
            super(interval, isRunOnUi, isRunAtInit);
            init(target);
        }

        private void init(T target) {
            mReference = new WeakReference<>(target);
        }


        @Override
        public void run() {
            // Once the target is collected, the task marks itself destroyed and the next dispatch
            // drops it from the list.
            T t = mReference != null ? mReference.get() : null;
            if (t != null) {
                run(t);
            } else {
                //对象被回收时，销毁定时任务
                setDestroy(true);
            }
        }

        /**
         * 任务执行
         *
         * @param target 执行者
         */
        public abstract void run(T target);
    }


    /**
     * Predicate for removeTask; each listed task for which it returns true is destroyed and
     * removed.
     */
    public interface RemoveTask {
        boolean canRemove(RepeatTask task);
    }


}
