/*
 * A timing wheel that runs delayed tasks: each task is dropped into a slot list chosen from its
 * delay, and the Timer built in init gets this wheel as its Runnable, so each tick calls run(),
 * which advances position and runs and empties one slot. WheelTask domains are kept in domainList
 * so one domain can't be queued twice; a domain leaves the list when its task runs or is removed.
 * The mutating methods synchronize on the wheel, so ticks and adds don't interleave.
 */
package com.braratix.dns.wheel.impl

import com.braratix.dns.wheel.ITimer
import com.braratix.dns.wheel.IWheel
import com.braratix.dns.wheel.IWheelTask
import com.dorvinia.socket.network.util.NetUtil
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ceil

class WheelTimer(var wheelCycle: Int, var interval: Int) : IWheel, Runnable {

    private val TAG = "QUASAFEN_DNS.WheelTimer"

    /**
     * Domains of the WheelTasks currently queued, used for the duplicate check in addTask.
     */
    private val domainList = mutableListOf<String>()
    //数组使用时才创建
    private val wheelTasks = arrayOfNulls<MutableList<IWheelTask>>(ceil(wheelCycle.toDouble() / interval).toInt())
    //指针位置
    private val position = AtomicInteger(0)
    //id分配器
    private val taskIdCreator = AtomicLong(0)
    private val size = wheelCycle / interval
    private lateinit var timer: ITimer

    init {
        NetUtil.logger.log(3, TAG, "init() wheelCycle=$wheelCycle, interval=$interval")
        timer = Timer(interval, this)
    }

    /**
     * Delay is capped at wheelCycle, and zero becomes 1, so a task always lands at least one slot
     * ahead. Example: wheelCycle=60, interval=10 (size 6), position 4, delay 25 gives offset 1 and
     * index (4+1+2)%6 = 1.
     */
    private fun getIndex(delayedTime: Int): Int {
        var actualDelayedTime = minOf(wheelCycle, delayedTime)
        actualDelayedTime = actualDelayedTime.takeIf { actualDelayedTime != 0 } ?: 1

        val currentIndex = (position.get() % size)

        // Any remainder rounds the slot count up, so a task never fires earlier than its delay in
        // whole intervals.
        var offSet = 1.takeIf { actualDelayedTime % interval > 0 } ?: 0
        val index = (currentIndex + offSet + actualDelayedTime / interval) % size

        NetUtil.logger.log(4, TAG, "getIndex() index=$index. (currentIndex=$currentIndex)")

        return index
    }

    /**
     * Returns 0 on rejection; real ids start at 1 because incrementAndGet runs before the first
     * assignment. Only WheelTasks get the domain checks; other tasks are always added.
     */
    @Synchronized
    override fun addTask(task: IWheelTask, delayedTime: Int): Long {
        var domain: String = ""
        if (task is WheelTask) {
            domain = task.domain
            if (domain.isNullOrEmpty()) {
                NetUtil.logger.log(5,TAG,  "addTask() domain is empty, add task fail!")
                return 0
            }
            if (domainList.contains(domain)) {
                NetUtil.logger.log(5,TAG,  "addTask() domain is already in wheel timer")
                return 0
            }
            domainList.add(domain)
        }
        task.taskId = taskIdCreator.incrementAndGet()
        val index = getIndex(delayedTime)
        NetUtil.logger.log(4,TAG, "addTask() taskId=${task.taskId}, domain=$domain, index=$index, delayedTime=$delayedTime")
        // Slot lists are created on first use and then reused, since run() and cleanAllTask()
        // clear them rather than null them.
        var taskList = wheelTasks[index]
        if (null == taskList) {
            taskList = mutableListOf()
            wheelTasks[index] = taskList
        }
        taskList.add(task)
        return task.taskId
    }

    @Synchronized
    override fun cleanAllTask() {
        NetUtil.logger.log(4,TAG,  "cleanAllTask() ~")
        wheelTasks.forEach {
            it?.clear()
        }
        domainList.clear()
    }

    override fun isActive(): Boolean = timer.isActive()

    @Synchronized
    override fun removeTask(taskId: Long): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Tasks run on the timer's call while the lock is held, so a slow task delays adds and
     * removals.
     */
    @Synchronized
    override fun run() {
        val currentIndex = (position.incrementAndGet() + size) % size
        NetUtil.logger.log(4,TAG, "run() currentIndex=$currentIndex")
        wheelTasks[currentIndex]?.let {
            NetUtil.logger.log(3,TAG, "run() taskList.size=${it.size}")
            it.forEach {
                it.run()
                if (it is WheelTask) {
                    domainList.remove(it.domain)
                }
            }
            it.clear()
        }
    }

    override fun start() {
        timer.start()
    }

    override fun stop() {
        NetUtil.logger.log(3,TAG, "stop() timer.isActive()=${timer.isActive()}")
        if (timer.isActive()) timer.stop()
    }

    @Synchronized
    override fun updateDelay(taskId: Long, delayedTime: Long): Long {
        TODO("Not yet implemented")
    }

    /**
     * Stops at the first task with that domain; the duplicate check means there should be at most
     * one.
     */
    @Synchronized
    override fun removeTask(domain: String): Boolean {
        wheelTasks.forEach {
            val i: MutableIterator<IWheelTask>? = it?.iterator()
            while (i?.hasNext() == true) {
                val task = i.next()
                if (task is WheelTask && task.domain == domain) {
                    NetUtil.logger.log(4,TAG,  "removeTask() remove task which domain=$domain")
                    i.remove()
                    domainList.remove(domain)
                    return true
                }
            }
        }
        return false
    }
}
