/*
 * Classifies each request's outcome by size and elapsed time, then moves a three-state status
 * between 1, 2 and 3, as labelled on the field. CgiTaskStatistic turns size and time into a task
 * status from -1 to 4 and hands it to statusSwitch. statusSwitch records that result in a rolling
 * window of COUNT bits, where a set bit means the slot did not fail. It also keeps a
 * consecutive-good counter and a time for the last larger good packet. resetStatus restores the
 * starting state.
 */
package com.dorvinia.lizhifm.quasafen.services.stn

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.util.NetUtil
import java.util.BitSet

class DynamicTimeout(private var mNetHook: INetHook) {
    private val COUNT = 10
    private var mDyncTimeContinuousGoodCount = 0
    private var mDyncTimeLatestBigpkgGoodTime: Long = 0
    private var mDyncTimeFncountLastModifyTime: Long = 0
    private var mDyncTimeFncountPos = -1
    /**
     * Ring buffer indexed by mDyncTimeFncountPos. cardinality() counts the non-failed slots among
     * the last COUNT results.
     */
    private var mDyncTimeFailNormalCount = BitSet(COUNT)

    var status = 1 //1：正常 2：成功优 3：失败退化

    init {
        mDyncTimeFailNormalCount.set(0, COUNT)
    }

    /**
     * @param taskStatus: -1 fail or timeout, 0 slow, 1..4 fast for increasing packet sizes
     */
    private fun statusSwitch(cgiUri: String?, taskStatus: Int) {
        BlockTracer2.enter(48097)
        // The window restarts when the modify time is zero or more than INACTIVE_TIMEOUT old. The
        // time is set only here and zeroed on 1↔3 switches. In status 3 all slots start failed, so
        // recovery needs more than 6 good results. Otherwise all slots start good.
        if (mDyncTimeFncountLastModifyTime == 0L || NetUtil.now() - mDyncTimeFncountLastModifyTime > ActiveLogic.INACTIVE_TIMEOUT /*5m*/) // 5m
        {
            mDyncTimeFncountLastModifyTime = NetUtil.now()
            mDyncTimeFncountPos = -1
            if (status == 3) {
                mDyncTimeFailNormalCount.clear()
            } else {
                mDyncTimeFailNormalCount.set(0, COUNT)
            }
        }
        // Position starts at -1 and is incremented before use, so the first write goes to index 0,
        // then it wraps after COUNT-1.
        mDyncTimeFncountPos++
        if (mDyncTimeFncountPos >= COUNT) {
            mDyncTimeFncountPos = 0
        }
        when (taskStatus) {
            -1 -> {
                mDyncTimeContinuousGoodCount = 0
                mDyncTimeLatestBigpkgGoodTime = 0
                mDyncTimeFailNormalCount.clear(mDyncTimeFncountPos)
            }
            0 -> {
                if (status == 1) {
                    mDyncTimeContinuousGoodCount = 0
                    mDyncTimeLatestBigpkgGoodTime = 0
                }
                mDyncTimeFailNormalCount.set(mDyncTimeFncountPos)
            }
            1 -> {
                if (status == 1) {
                    mDyncTimeContinuousGoodCount++
                }
                mDyncTimeFailNormalCount.set(mDyncTimeFncountPos)
            }
            // Only task statuses 2 to 4 update the large-packet time, and in status 1 only.
            2, 3, 4 -> {
                if (status == 1) {
                    mDyncTimeLatestBigpkgGoodTime = NetUtil.now()
                }
                if (status == 1) {
                    mDyncTimeContinuousGoodCount++
                }
                mDyncTimeFailNormalCount.set(mDyncTimeFncountPos)
            }
        }
        when (status) {
            1 -> {
                // A zero large-packet time makes the difference huge and fails the test. Promotion
                // needs COUNT consecutive good results with at least one status 2–4 result within
                // five minutes.
                if (mDyncTimeContinuousGoodCount >= COUNT && NetUtil.now() - mDyncTimeLatestBigpkgGoodTime <= ActiveLogic.INACTIVE_TIMEOUT /*5m*/) // 5m
                {
                    status = 2
                } else if (mDyncTimeFailNormalCount.cardinality() <= COUNT.minus(4)) {
                    status = 3
                    mDyncTimeFncountLastModifyTime = 0
                }
            }
            2 -> {
                // Counters only move in status 1, and nothing in status 2 zeroes them except a -1
                // result. So any failure returns status to 1.
                if (mDyncTimeContinuousGoodCount == 0 && mDyncTimeLatestBigpkgGoodTime == 0L) {
                    status = 1
                }
            }
            3 -> {
                // Needs at least seven non-failed slots out of ten to go back to status 1.
                if (mDyncTimeFailNormalCount.cardinality() > COUNT.minus(4)) {
                    status = 1
                    mDyncTimeFncountLastModifyTime = 0
                }
            }
        }
        BlockTracer2.exit(48097)
    }

    /**
     * @param totalSize : packet size, -1 counts as a failure
     * @param costTime : 请求执行时间, 0 counts as a failure
     */
    fun CgiTaskStatistic(cgiUri: String?, totalSize: Int, costTime: Long) {
        BlockTracer2.enter(48099)
        var status = -1
        // The local status shadows the field. It starts as failure and becomes 0 (slow) only for a
        // valid size and nonzero time.
        if (totalSize != -1 && 0L != costTime) {
            status = 0 // 在没有超过约定的时间前，会统一强制为0，因后续判断会做到最坏的假设，靠后会修复状态从0切换到其他
        }
        val netInfo = mNetHook.netInfo
        if (status == 0) {
            val bigpkg_size = 3072 /*3k*/
            val mid_size = 10240 /*10k*/
            val small_size = 30720 /*30k*/
            val bigpkg_speed = if (2 != netInfo) 500 else 1000 //ms
            val mid_speed = if (2 != netInfo) 2000 else 3000
            val small_speed = if (2 != netInfo) 4000 else 5000
            val samll_speed1 = if (2 != netInfo) 6000 else 7000

            // Limits loosen when netInfo is 2. Example: with netInfo not 2, 5000 bytes in 1500 ms
            // falls in the ≤10240 branch, and 1500 ≤ 2000 gives status 2. At 2500 ms it stays 0.
            if (totalSize < bigpkg_size) {
                if (costTime <= bigpkg_speed) {
                    status = 1
                }
            } else if (totalSize <= mid_size) {
                if (costTime <= mid_speed) {
                    status = 2
                }
            } else if (totalSize <= small_size) {
                if (costTime <= small_speed) {
                    status = 3
                }
            } else {
                if (costTime <= samll_speed1) {
                    status = 4
                }
            }
        }
        statusSwitch(cgiUri, status)
        BlockTracer2.exit(48099)
    }

    fun resetStatus() {
        BlockTracer2.enter(48100)
        status = 1
        mDyncTimeLatestBigpkgGoodTime = 0
        mDyncTimeContinuousGoodCount = 0
        mDyncTimeFailNormalCount.set(0, COUNT)
        // A zero modify time makes the next statusSwitch reset the window again, as all-good since
        // status is 1.
        mDyncTimeFncountLastModifyTime = 0
        mDyncTimeFncountPos = -1
        BlockTracer2.exit(48100)
    }
}
