/*
 * Starts the launch Project at most once and tracks when its dispatch task has finished. On the
 * first ordinary call, startupActivity builds and starts the project and registers this object as
 * both execute listener and timing callback; later calls only report hasEntry. The callbacks
 * reset, accumulate and log a total of per-task costs, and onTaskFinish sets hasEntry once
 * LaunchDispatchTask is done.
 */
package com.dorvinia.squeak.app.launch

import android.content.Intent
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.monitor.task.TaskTimingCallback
import com.dorvinia.squeak.views.activities.EntryPointActivity
import java.util.concurrent.atomic.AtomicBoolean
import taskmanger.lizhifm.yibasan.com.alpha.OnProjectExecuteListener

/**
 * 启动框架管理类。
 */
object LaunchStartupManager : TaskTimingCallback("launchCostTag"), OnProjectExecuteListener {


    /**
     * Set only in onTaskFinish and read in startupActivity; volatile makes that write visible to
     * whichever thread reads it.
     */
    @Volatile
    var hasEntry = false

    /**
     * 使用CAS方式保证只启动一次。
     */
    private val hasStarted = AtomicBoolean(false)

    // Project 总共的任务消耗时间
    private var taskTotalCostTime: Long = 0


    /**
     * 启动activity
     */
    @JvmStatic
    fun startupActivity(activity: EntryPointActivity): Boolean {
        Logz.tag("launchTag").i("LaunchStartupManager - startupActivity hasEntry: $hasEntry, hasStarted: $hasStarted")
        // Bit test on the intent flags: an activity brought to the front never starts the project,
        // it only reports whether dispatch is still pending.
        if (activity.intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT > 0) {
            Logz.tag("launchTag").i("LaunchStartupManager - BROUGHT_TO_FRONT")
            return !hasEntry

        } else {
            // getAndSet lets only the first caller see false, so a later activity cannot build a
            // second project; hasStarted is never reset.
            if (!hasStarted.getAndSet(true)) {
                Logz.tag("launchTag").i("LaunchStartupManager - startupActivity")
                val launchProjectBuilder = LaunchProjectBuilder()
                val buildProject = launchProjectBuilder.buildProject(activity)
                // Both listeners are attached before start(), so this object receives the
                // callbacks of this run.
                buildProject.addOnProjectExecuteListener(this)
                buildProject.addMonitorCallback(this)
                // 开始执行
                buildProject.start()
                return true
            }
            // True while LaunchDispatchTask has not finished, false afterwards.
            return !hasEntry
        }
    }


    /**
     * project执行结束
     */
    override fun onProjectFinish() {
        Logz.tag("launchTag").i("LaunchStartupManager - onProjectFinish")
        Logz.tag("launchCostTag").i("taskTotalCostTime：$taskTotalCostTime")
    }

    /**
     * project开始
     */
    override fun onProjectStart() {
        // Cleared here and summed in taskCostTime; for example, tasks costing 30 and 50 leave 80
        // for onProjectFinish to log.
        taskTotalCostTime = 0L
        Logz.tag("launchTag").i("LaunchStartupManager - onProjectStart")
    }

    /**
     * 单个任务结束
     */
    override fun onTaskFinish(taskName: String?) {
        taskName?.let { finishedTaskName ->
            Logz.tag("launchTag").i("$finishedTaskName - onTaskFinish")
            // Only the dispatch task's finish changes state; a null name was already skipped by
            // the let above.
            if ("LaunchDispatchTask" == finishedTaskName) {
                Logz.tag("LaunchStartupManager").i("EntryDispatchTask onTaskFinish hasEntry true")
                hasEntry = true
            }
        }

    }


    //******************************************总监听***************************************************

    // project 总耗时
    override fun projectCostTime(costTime: Long) {
        Logz.tag("launchCostTag").i("projectCostTime：$costTime")
    }

    //每个任务耗时
    override fun taskCostTime(taskName: String?, costTime: Long) {
        taskName?.let {
            Logz.tag("launchCostTag").i("$taskName - costTime:$costTime")
            // A task reported with a null name adds nothing to the total.
            taskTotalCostTime += costTime

        }
    }

}
