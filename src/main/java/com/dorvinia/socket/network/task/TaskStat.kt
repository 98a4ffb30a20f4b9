/*
 * Collects task timings and traffic counts into two buckets at once: the current time range and an
 * all-time total. Each onTask* call adds its span (end minus start) or its count to both buckets.
 * onNewRange logs averages for the total and for the queued recent ranges. It then opens a fresh
 * current range and keeps at most 60 ranges.
 */
package com.dorvinia.socket.network.task

import com.dorvinia.socket.network.util.NetUtil
import java.util.Deque
import java.util.LinkedList

class TaskStat(val name: String) {

    // 按时间维度的统计
    private var mTimeLineStat: Deque<RangeStat> = LinkedList()

    // 总体基数统计
    private var mAllStat: RangeStat = RangeStat()

    // 当前时间段统计
    private var mCurStat: RangeStat

    /**
     * This is the earliest NetUtil.now() value at which onNewRange will roll over; the starting 0
     * lets the first call proceed.
     */
    private var mNextRangeTime: Long = 0

    /**
     * Widens the bucket's min/max net span. Because the bounds start at Long.MAX_VALUE and
     * Long.MIN_VALUE, the first sample sets both.
     */
    private fun updateNetRange(stat: RangeStat, netCost: Long) {
        if (netCost < stat.taskMinNetTime) {
            stat.taskMinNetTime = netCost
        }
        if (netCost > stat.taskMaxNetTime) {
            stat.taskMaxNetTime = netCost
        }
    }

    fun onNewRange(ms: Long) {
        val time = NetUtil.now()
        // Limits rollover to once per 1000 units of NetUtil.now(); earlier calls return without
        // logging or creating a range.
        if (time < mNextRangeTime) {
            return
        }
        mNextRangeTime = time+1000

        var taskCount: Long = 0
        var taskLifeTime: Long = 0
        var taskNetTime: Long = 0
        var taskWorkTime: Long = 0
        var taskWaitTime: Long = 0
        var netRecv: Long = 0
        var netSend: Long = 0
        var allNetMaxTime = Long.MIN_VALUE
        var allNetMinTime = Long.MAX_VALUE
        // Sums over every queued range, including the current one, so "recent" covers up to 60
        // ranges.
        for (item in mTimeLineStat) {
            taskCount += item.taskCount
            taskWaitTime += item.taskWaitTime
            taskNetTime += item.taskNetTime
            taskWorkTime += item.taskWorkTime
            taskLifeTime += item.taskLifeTime
            netSend += item.netSent
            netRecv += item.netRecv
            if (item.taskMinNetTime < allNetMinTime) {
                allNetMinTime = item.taskMinNetTime
            }
            if (item.taskMaxNetTime > allNetMaxTime) {
                allNetMaxTime = item.taskMaxNetTime
            }
        }

        var countRecent = taskCount
        // Guards against division by zero: with no tasks the sums stay 0, and 0/1 gives 0. For
        // example, 3 tasks with 30 total wait log wait=10.
        if(countRecent == 0L) {
            countRecent = 1
        }

        taskWaitTime /= countRecent
        taskNetTime /= countRecent
        taskWorkTime /= countRecent
        taskLifeTime /= countRecent
        netSend /= countRecent
        netRecv /= countRecent
        var countAll = mAllStat.taskCount
        if(countAll == 0L) {
            countAll = 1
        }
        // If no net sample was ever recorded, these stay at Long.MAX_VALUE and Long.MIN_VALUE and
        // are logged as such.
        val taskMinNetTimeAll = mAllStat.taskMinNetTime
        val taskMaxNetTimeAll = mAllStat.taskMaxNetTime
        NetUtil.info(NetUtil.logger, """$name-Stat:
            |   total: tasks=${mAllStat.taskCount},wait=${mAllStat.taskWaitTime / countAll},net=${mAllStat.taskNetTime / countAll},work=${mAllStat.taskWorkTime / countAll},
|   all=${mAllStat.taskLifeTime / countAll}; sent=${mAllStat.netSent / countAll}, recv=${mAllStat.netRecv / countAll};net=[$taskMinNetTimeAll,$taskMaxNetTimeAll]
            |   recent: tasks=$taskCount,wait=$taskWaitTime,net=$taskNetTime,work=$taskWorkTime,all=${taskLifeTime};
|    sent=$netSend, recv=$netRecv,qs=${mTimeLineStat.size};net=[$allNetMinTime,$allNetMaxTime]""".trimMargin())

        // The previous range stays in the deque with its sums; only new events go to the fresh
        // one.
        mCurStat = RangeStat()
        mTimeLineStat.add(mCurStat)
        // remove() drops the head, which is the oldest range, so the window stays at 60.
        if (mTimeLineStat.size > 60) {
            mTimeLineStat.remove()
        }
    }

    fun onTaskAdd() {
        mCurStat.taskCount++
        mAllStat.taskCount++
    }

    fun onTaskCancel() {
        mCurStat.taskCount--
        mAllStat.taskCount--
    }

    /**
     * Spans are computed as end minus start, so the arguments come in (end, start) order.
     */
    fun onTaskLife(end: Long, start: Long) {
        val workTime = end - start
        mCurStat.taskLifeTime += workTime
        mAllStat.taskLifeTime += workTime
    }

    /**
     * Unlike the other span methods, this one also updates the min/max span and the sent and
     * received byte counts.
     */
    fun onTaskNet(end: Long, start: Long, sent: Int, recv: Int) {
        val workTime = end - start
        updateNetRange(mAllStat, workTime)
        updateNetRange(mCurStat, workTime)
        mCurStat.taskNetTime += workTime
        mCurStat.netSent += sent
        mCurStat.netRecv += recv
        mAllStat.taskNetTime += workTime
        mAllStat.netSent += sent
        mAllStat.netRecv += recv
    }

    fun onTaskWait(end: Long, start: Long) {
        val waitTime = end - start
        mCurStat.taskWaitTime += waitTime
        mAllStat.taskWaitTime += waitTime
    }

    fun onTaskWork(end: Long, start: Long) {
        val netTime = end - start
        mCurStat.taskWorkTime += netTime
        mAllStat.taskWorkTime += netTime
    }

    /**
     * Holds plain sums for one bucket; averages are formed only when logging, by dividing by
     * taskCount.
     */
    internal class RangeStat {
        var taskLifeTime: Long = 0
        var taskCount: Long = 0
        var taskWaitTime: Long = 0
        var taskNetTime: Long = 0
        var taskWorkTime: Long = 0
        var netSent: Long = 0
        var netRecv: Long = 0
        var taskMinNetTime: Long = Long.MAX_VALUE
        var taskMaxNetTime: Long = Long.MIN_VALUE
    }

    /**
     * Seeds the queue with a first current range, so onTask* calls made before any rollover have a
     * bucket to update.
     */
    init {
        mCurStat = RangeStat()
        mTimeLineStat.add(mCurStat)
    }
}
