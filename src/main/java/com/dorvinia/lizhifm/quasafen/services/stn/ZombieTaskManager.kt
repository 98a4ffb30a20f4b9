/*
 * Keeps tasks that could not finish, each with the time it was saved, and hands them back to the
 * callback either to start again or to fail as timed out. A timer on the given looper runs
 * onTimeCheck every CHECK_INTERVAL ms. saveTask queues tasks, and onNetCoreStartTask records when
 * a normal task last started, which holds back timer retries until RETRY_INTERVAL has passed.
 * startTask and redoTasks flush the whole queue at once in priority order. At each step
 * totalTimeout is reduced by the time already spent, so one budget covers the first run and every
 * retry.
 */
package com.dorvinia.lizhifm.quasafen.services.stn

import android.os.Looper
import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.util.NetUtil
import java.util.Collections
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class ZombieTaskManager(looper: Looper, private var mLongCallback: Callback) {
    companion object {
        const val CHECK_INTERVAL = 3000L
        const val RETRY_INTERVAL = 30000L
    }

    data class ZombieTask(val task: Task, val saveTime: Long)

    /**
     * A ConcurrentLinkedQueue iterator is weakly consistent, so the timer can remove entries while
     * other methods add or stop tasks.
     */
    var mTaskList: Queue<ZombieTask> = ConcurrentLinkedQueue()
    private var mLastTaskTime = NetUtil.now()

    init {
        NetUtil.createTimer(CHECK_INTERVAL, looper, ::onTimeCheck)
    }

    // Fails zombie tasks past their total timeout and restarts the rest once no task has started for RETRY_INTERVAL.
    private fun onTimeCheck(): Boolean {
        val now = NetUtil.now()
        // Read once so every task in this pass is judged against the same last start time.
        val lastTaskTime = mLastTaskTime
        val it = mTaskList.iterator()
        while (it.hasNext()) {
            val zombieTask = it.next()
            val totalTime = now - zombieTask.saveTime
            if (totalTime >= zombieTask.task.totalTimeout) {
                NetUtil.info(
                    NetUtil.logger,
                    "task end callback zombie timeout taskId=${zombieTask.task.taskId};cmdId=${zombieTask.task.cmdId}, " +
                        "cgi=${zombieTask.task.cgi}, err(2, -1), cost=${totalTime}"
                )
                // The same codes (2, -1, -14) are sent when startTask finds an expired task.
                notifyResult(2, -1, -14, zombieTask.task, totalTime)
                it.remove()
            } else if (totalTime >= RETRY_INTERVAL && now - lastTaskTime >= RETRY_INTERVAL) {
                // For example, totalTimeout 60000 with the task saved 35000 ms ago restarts it
                // with 25000 left.
                zombieTask.task.totalTimeout = zombieTask.task.totalTimeout - totalTime.toInt()
                NetUtil.info(
                    NetUtil.logger,
                    "task start zombie taskId=${zombieTask.task.taskId};cmdId=${zombieTask.task.cmdId}, " +
                        "totalTimeout=${zombieTask.task.totalTimeout}"
                )
                notifyStartTask(zombieTask.task)
                it.remove()
            }
        }
        return true
    }

    private fun notifyResult(kEctLocal: Int, kEctLocalTaskTimeout: Int, kTaskFailHandleTaskEnd: Int, task: Task, costTime: Long) {
        mLongCallback.onTaskResultLong(3, kEctLocal, kEctLocalTaskTimeout, kTaskFailHandleTaskEnd, task, costTime)
    }

    private fun notifyStartTask(task: Task) {
        mLongCallback.startTask(task)
    }

    fun saveTask(task: Task, costTime: Long): Boolean {
        // Network-status-sensitive tasks are never kept; false tells the caller nothing was saved.
        if (task.networkStatusSensitive) {
            return false
        }
        // For example, 20000 minus a costTime of 5000 leaves 15000. With 3000 or less left the
        // task is refused, since it would run out within one timer interval.
        task.totalTimeout = task.totalTimeout - costTime.toInt()
        if (CHECK_INTERVAL >= task.totalTimeout) {
            return false
        }
        ZombieTask(task, NetUtil.now()).apply {
            this.task.zombie = true
            this.task.retryCount = 0
        }.let { mTaskList.add(it) }
        NetUtil.info(NetUtil.logger, "task end callback zombie saveTask taskId=${task.taskId};cmdId=${task.cmdId}, " +
                "totalTimeout=${task.totalTimeout}")
        return true
    }

    /**
     * Each call delays timer retries by a further RETRY_INTERVAL.
     */
    fun onNetCoreStartTask() {
        mLastTaskTime = NetUtil.now()
    }

    fun hasTask(taskId: Int): Boolean {
        for (zombieTask in mTaskList) {
            if (taskId == zombieTask.task.taskId) {
                return true
            }
        }
        return false
    }

    /**
     * Removes only the first entry with this taskId and sends no callback.
     */
    fun stopTask(taskId: Int): Boolean {
        val iterator = mTaskList.iterator()
        while (iterator.hasNext()) {
            if (taskId == iterator.next().task.taskId) {
                iterator.remove()
                return true
            }
        }
        return  false
    }

    fun clearTasks() {
        mTaskList.clear()
    }

    fun redoTasks() {
        // Same as startTask.
        startTask()
    }

    fun startTask() {
        if (mTaskList.isEmpty()) {
            return
        }
        // Snapshot then clear, so the loop works on a fixed list and tasks saved again from the
        // callbacks go into the emptied queue.
        val servicedZombieList = ArrayList(mTaskList)
        mTaskList.clear()
        // Sorts by ascending priority value, so lower numbers start first.
        Collections.sort(servicedZombieList) { o1, o2 -> o1.task.priority - o2.task.priority }
        servicedZombieList.map {
            val totalTime = NetUtil.now() - it.saveTime
            // Unlike the timer, this does not wait for RETRY_INTERVAL. Each task is failed or
            // restarted at once.
            if (totalTime >= it.task.totalTimeout) {
                NetUtil.info(NetUtil.logger, "task end callback zombie start timeout, taskId=${it.task.taskId};" +
                        "cmdId=${it.task.cmdId};cgi=${it.task.cgi}, err(2, -1), " +
                        "cost=$totalTime")
                notifyResult(2, -1, -14, it.task, totalTime)
            } else {
                it.task.totalTimeout = it.task.totalTimeout - totalTime.toInt()
                NetUtil.info(
                    NetUtil.logger,
                    "task start zombie taskId=${it.task.taskId};cmdId=${it.task.cmdId}," +
                        " totalTimeout=${it.task.totalTimeout}"
                )
                notifyStartTask(it.task)
            }
        }
    }
}
