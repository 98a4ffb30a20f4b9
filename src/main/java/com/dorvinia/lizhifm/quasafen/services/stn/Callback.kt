package com.dorvinia.lizhifm.quasafen.services.stn

import com.dorvinia.socket.network.task.Task

/**
 * What the task managers and the zombie task manager report to the network core (NetCore):
 * the end of a task (from 1 long link, 2 short link, 3 zombie list), link status and errors,
 * and tasks to start or retry.
 */
interface Callback {
    fun onTaskResultLong(from: Int, errType: Int, errCode: Int, failHandle: Int, task: Task, taskCostTime: Long): Int

    fun onTaskResultShort(from: Int, errType: Int, errCode: Int, failHandle: Int, task: Task, taskCostTime: Long): Int

    fun onLongLinkConnStatusChange(status: Pair<Int, String?>)

    fun onLongLinkNetworkError(errType: Int, errCode: Int, ip: String?, port: Int)

    fun startTask(task: Task)

    fun retryTasks(errType: Int, errCode: Int, failHandle: Int, srcTaskId: Int)
}
