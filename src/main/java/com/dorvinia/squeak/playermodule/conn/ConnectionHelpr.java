/*
 * One thread keeps a priority-ordered queue of ConnectTasks and hands them out one at a time, and
 * a HandlerThread runs each task. addTask files a task in taskPool by id, inserts it into
 * runingTaskPool by priority and wakes run. run takes the head of the queue, calls its doTask,
 * which posts it to mTaskHandler, and sleeps 100 ms before taking the next. taskPool is the lookup
 * used by pause, resume, removal and isRunningTask, while runingTaskPool holds only tasks not yet
 * handed out and is guarded by the static lock, which also carries the wait and notify calls.
 */
package com.dorvinia.squeak.playermodule.conn;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ConnectionHelpr involves all the http connection tasks, fetching all the data via http connections
 */
public class ConnectionHelpr extends Thread {
    private static ConnectionHelpr instance;

    /**
     * Entries leave this map only through removeTaskById, removeTask or clear, so isRunningTask is
     * true for both queued and dispatched tasks.
     */
    private final Hashtable<Integer, ConnectTask> taskPool;

    private final Vector<ConnectTask> runingTaskPool;

    /**
     * The last task taken by run; pauseTask falls back to it when the id is not in taskPool.
     */
    private ConnectTask curTask;

    private final static Object lock = new Object();

    private final boolean isRunning = true;

    private final HandlerThread mTaskHandlerThread;
    private final Handler mTaskHandler;


    private ConnectionHelpr() {
        taskPool = new Hashtable<Integer, ConnectTask>();
        runingTaskPool = new Vector<ConnectTask>();
        mTaskHandlerThread = new HandlerThread("task_tread");
        mTaskHandlerThread.start();
        mTaskHandler = new Handler(mTaskHandlerThread.getLooper());
        setHttpKeepAlive();
        start();
    }

    public synchronized static ConnectionHelpr getInstance() {
        if (instance == null) {
            synchronized (ConnectionHelpr.class) {
                if (instance == null) {
                    instance = new ConnectionHelpr();
                }
            }

        }
        return instance;
    }

    /**
     * Returns the index of the first queued task whose priority is not 3, or the queue size if all
     * are 3. For example, priorities [3, 3, 2, 1] give 2, so a new priority-2 task goes ahead of
     * the earlier 2.
     */
    private int getHighPriorityTaskIndex() {
        if (runingTaskPool != null) {
            int size = runingTaskPool.size();
            for (int i = 0; i < size; i++) {
                ConnectTask runningTask = runingTaskPool.get(i);
                if (runningTask.priority() != 3) {
                    return i;
                }
            }
            return runingTaskPool.size();
        }
        return 0;
    }

    private void setHttpKeepAlive() {
        if (Build.VERSION.SDK_INT <= 8) {
            //disable keep alive mechanism in android those lower than 2.3 version
            System.setProperty("http.keepAlive", "false");
        }
    }


    /**
     * Cancels the task and drops any pending run of it from the handler queue. If it is still in
     * runingTaskPool, doTask later finds it stopped and calls removeTask.
     */
    public void removeTaskById(int id) {
        ConnectTask task = taskPool.remove(id);
        if (task != null) {
            mTaskHandler.removeCallbacks(task);
            task.cancel();
        }
    }

    /**
     * An unknown id, or a task that is not blocked, does nothing; otherwise the task is unblocked
     * outside the lock and the loop thread is woken.
     */
    public void resumeTask(int id) {
        Ln.d("ConnectionHelpr resumeTask:%d", id);
        ConnectTask task = null;
        synchronized (lock) {
            if (taskPool != null) {
                Enumeration<ConnectTask> vector = taskPool.elements();
                while (vector.hasMoreElements()) {
                    ConnectTask temp = vector.nextElement();
                    if (temp.taskId() == id) {
                        task = temp;
                        if (!task.isBlock()) {
                            return;
                        }
                        break;
                    }
                }
            }
        }

        if (task != null) {
            task.unblock();
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * @brief add a CommonSplitTask to taskPool and runingTaskPool,
     * the runnable task would be run in the ConnectionHelpr.run()
     */
    public void addTask(ConnectTask task) {
        Ln.d("ConnectionHelpr addTask:%d, task.priority:%d", task.taskId(), task.priority());
        taskPool.put(task.taskId(), task);
        synchronized (lock) {
            // Priority 3 goes to the front, 2 goes after the leading 3s, and 1 or any other value
            // goes to the back.
            switch (task.priority()) {
                case 2:
                    // queued behind the tasks of priority 3
                    int highlength = getHighPriorityTaskIndex();
                    runingTaskPool.add(highlength, task);
                    break;
                case 1:
                    runingTaskPool.add(task);
                    break;
                case 3:
                    runingTaskPool.add(0, task);
                    break;
                default:
                    runingTaskPool.add(task);
                    break;
            }
            lock.notifyAll();
        }
    }

    public boolean isRunningTask(int id) {
        return taskPool.containsKey(id);
    }

    /**
     * Only sets the block flag; the task stays blocked until resumeTask or a cancel clears the
     * flag.
     */
    public void pauseTask(int index) {
        Ln.d("ConnectionHelpr pauseTask:%d", index);
        ConnectTask task = taskPool.get(index);
        if (task == null) {
            if (curTask != null) {
                if (curTask.taskId() == index) {
                    task = curTask;
                }
            }
        }
        if (task == null) {
            return;
        }

        if (!task.isBlock()) {
            task.block();
        }

    }

    public void removeTask(ConnectTask task) {
        Ln.d("ConnectionHelpr removeTask:%d", task.taskId());
        mTaskHandler.removeCallbacks(task);
        task.cancel();
        taskPool.remove(task.taskId());
    }

    public void recover() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Cancels and forgets every task in taskPool but leaves runingTaskPool as it is; a queued task
     * is removed by its own doTask when run reaches it.
     */
    public void clear() {
        synchronized (lock) {
            if (taskPool != null) {
                ConnectTask task = null;
                Enumeration<Integer> ei = taskPool.keys();
                while (ei.hasMoreElements()) {
                    Integer i = ei.nextElement();
                    task = taskPool.get(i);
                    if (task != null) {
                        task.cancel();
                    }
                    taskPool.remove(i);
                }
            }
        }
    }

    @Override
    public void run() {
        // The lock is held through doTask and the 100 ms sleep, so addTask, resumeTask and clear
        // can wait that long. isRunning is final and true, so the loop never ends.
        while (isRunning) {
            synchronized (lock) {
                if (runingTaskPool.size() > 0) {
                    ConnectTask task = runingTaskPool.elementAt(0);
                    runingTaskPool.removeElementAt(0);
                    curTask = task;
                    task.doTask();
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                } else {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

        }
    }

    public void postConnectTask(ConnectTask task) {
        // The handler's single looper runs each posted task's run method on task_tread, one after
        // another, in the order they were posted.
        mTaskHandler.post(task);
    }


}
