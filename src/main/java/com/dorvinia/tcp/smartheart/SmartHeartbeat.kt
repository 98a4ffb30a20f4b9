/*
 * Picks a heartbeat interval for each network, between 3 and 10 minutes, and stores what it learns
 * in a JSON file through the hook. onLongLinkEstablished loads or creates the entry for the
 * current network label. Each send is marked with onHeartbeatStart, and its outcome goes to
 * onHeartResult. Every three successes add 30 seconds to the interval. Repeated failures step it
 * back or reset it, and the updated entry is saved each time. nextHeartbeatInterval gives the
 * caller the clamped value for scheduling.
 */
package com.dorvinia.tcp.smartheart

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.util.NetUtil
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * All state lives in mCurrentHeartInfo, which shares its object with its entry in mHistories.
 * Changes to the current entry therefore reach the saved list without copying.
 */
class SmartHeartbeat(val mNetHook: INetHook) {
    // 心跳成功次数
    var mHeartSuccCount = 0

    // 是否在等心跳结果
    var mIsWaitHeartRsp = false

    // 上次发心跳的时间戳
    var mLastSendTime: Long = 0L

    // 当前网络对应的心跳信息
    var mCurrentHeartInfo = NetHeartbeatInfo()

    //心跳缓存
    var mHistories: MutableList<NetHeartbeatInfo> = mutableListOf()

    companion object {
        // 最短心跳时长(3分钟)，Unit:ms
        const val MinHeartInterval = 3 * 60 * 1000

        // 最长心跳时长(10分钟)，Unit:ms
        const val MaxHeartInterval = 10 * 60 * 1000

        // 心跳递增跨度，Unit:ms
        const val HeartStep = 30 * 1000

        // 网络稳定性测试，饱和心跳成功次数
        const val NetStableTestCount = 3

        // 心跳连续成功达到该次数后调整心跳时长
        const val BaseSuccCount = 3

        // 心跳连续等待失败最大次数
        const val MaxHeartFailCount = 3

        const val kFileName = "Heartbeat.json"

        // limitINISize drops entries so that the list holds at most this many once a new entry is
        // added.
        const val MAX_INI_SECTIONS = 20

        // The value is in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
        const val ONE_DAY_SECONEDS = 1000L * 60 * 60 * 24

        // These action codes are passed as the first argument to mNetHook.reportSmartHeart.
        const val kActionCalcEnd = 0

        const val kActionReCalc = 1

        const val kActionDisconnect = 2

        const val kActionBadNetwork = 3

        const val MAX_JUDGE_TIMES = 10
    }

    // 心跳缓存反序列化所用的类型
    class TT : TypeToken<List<NetHeartbeatInfo>>()

    /**
     * Any exception while reading or parsing the cache is swallowed, so mHistories stays empty and
     * every network starts fresh.
     */
    init {
        try {
            val gson = Gson()
            val mmkvStr = mNetHook.readFile(kFileName)
            val histories: List<NetHeartbeatInfo> = gson.fromJson(mmkvStr, TT().type)
            mHistories.addAll(histories)
            NetUtil.info(NetUtil.logger,"EVENT_NET  mHistories is  $mHistories")
        } catch (_: Exception) {
        }
    }

    /**
     * Only called from loadINI, just before saveINI adds a new entry. At 20 entries it sorts
     * oldest-first by mLastModifyTime and drops one, so the list returns to 20. The sort also
     * reorders mHistories.
     */
    private fun limitINISize() {
        if (mHistories.size < MAX_INI_SECTIONS) {
            return
        }
        mHistories.sortBy { it.mLastModifyTime }
        mHistories.removeAt(0)
    }


    /**
     * Always starts from a new NetHeartbeatInfo. With an empty network detail it stays blank, so
     * nextHeartbeatInterval returns the minimum and onHeartResult makes no adjustments.
     */
    private fun loadINI() {
        mCurrentHeartInfo = NetHeartbeatInfo()
        val (mNetType, mNetDetail) = mNetHook.getCurrNetLabel()
        if (mNetDetail.isEmpty()) {
            return
        }
        mCurrentHeartInfo.mNetType = mNetType
        mCurrentHeartInfo.mNetDetail = mNetDetail
        val tmpHeartInfo = mHistories.find {
            it.mNetDetail == mNetDetail
        }
        if (tmpHeartInfo != null) {
            // The cached entry is adopted by reference and then clamped. A stored 120000 becomes
            // 180000, and a future timestamp is pulled back to now.
            mCurrentHeartInfo = tmpHeartInfo
            if (mCurrentHeartInfo.mCurHeart < MinHeartInterval) {
                NetUtil.warn(NetUtil.logger,"mCurrentHeartInfo.mCurHeart:${mCurrentHeartInfo.mCurHeart} < MinHeartInterval:$MinHeartInterval")
                mCurrentHeartInfo.mCurHeart = MinHeartInterval
            }
            if (mCurrentHeartInfo.mCurHeart > MaxHeartInterval) {
                NetUtil.warn(NetUtil.logger,"mCurrentHeartInfo.mCurHeart:${mCurrentHeartInfo.mCurHeart} > MaxHeartInterval:$MaxHeartInterval")
                mCurrentHeartInfo.mCurHeart = MaxHeartInterval
            }
            val curTime = NetUtil.now()
            if (mCurrentHeartInfo.mLastModifyTime > curTime) {
                NetUtil.warn(NetUtil.logger,"mCurrentHeartInfo.mLastModifyTime:${mCurrentHeartInfo.mLastModifyTime} > curTime:$curTime")
                mCurrentHeartInfo.mLastModifyTime = curTime
            }
        } else {
            // This network is new, so room is made first and saveINI then appends the fresh entry
            // and writes the file.
            limitINISize()
            saveINI()
        }
    }

    /**
     * Entries are matched by mNetDetail, so each network detail appears once. The whole list is
     * rewritten on every call.
     */
    private fun saveINI() {
        if (mCurrentHeartInfo.mNetDetail.isEmpty()) {
            return
        }
        mCurrentHeartInfo.mLastModifyTime = NetUtil.now()
        val tmpHeartInfo = mHistories.find {
            it.mNetDetail == mCurrentHeartInfo.mNetDetail
        }
        if (tmpHeartInfo == null) {
            mHistories.add(mCurrentHeartInfo)
        }
        val gson = Gson()
        val historiesJson = gson.toJson(mHistories)
        mNetHook.writeFile(kFileName,historiesJson)
    }

    /**
     * Clamped again on read. For example, 195000 is returned as is, while 0 becomes 180000.
     */
    val nextHeartbeatInterval: Int
        get() {
            if (mCurrentHeartInfo.mNetDetail.isEmpty()) {
                NetUtil.info(NetUtil.logger,"nextHeartbeatInterval use MinHeartInterval. mHeartSuccCount=$ mHeartSuccCount")
                return MinHeartInterval
            }
            return mCurrentHeartInfo.mCurHeart.coerceAtLeast(MinHeartInterval).coerceAtMost(MaxHeartInterval)
        }

    /**
     * Counts as timed out only while still waiting and more than 3000 ms after onHeartbeatStart.
     */
    fun isHeartTimeout(now: Long): Boolean {
        return mIsWaitHeartRsp && now - mLastSendTime > 3000
    }

    fun isNetworkConnected(): Boolean {
        return mCurrentHeartInfo.mNetType != -1
    }

    /**
     * The wait flag makes each send count once. Results arriving without a pending send, or a
     * second result, are ignored.
     */
    fun onHeartResult(success: Boolean, failTimeout: Boolean) {
        if (!mIsWaitHeartRsp) {
            return
        }
        mIsWaitHeartRsp = false
        // The disconnect report uses the link-wide success count and runs even when the network
        // detail is blank.
        if (!success && mHeartSuccCount >= BaseSuccCount && mCurrentHeartInfo.mIsStable) {
            mNetHook.reportSmartHeart(kActionDisconnect, mCurrentHeartInfo, failTimeout)
        }
        NetUtil.info(NetUtil.logger,"heart result:$success, timeout:$failTimeout")
        if (mCurrentHeartInfo.mNetDetail.isEmpty()) {
            return
        }
        if (success) {
            ++mHeartSuccCount
            mCurrentHeartInfo.mHeartSuccCount = mCurrentHeartInfo.mHeartSuccCount + 1
            mCurrentHeartInfo.mHeartFailCount = 0
            // Every third success either ends the search at 600000 or adds 30000. Starting from
            // 180000, 14 steps over 42 successes are needed to reach the maximum.
            if (mCurrentHeartInfo.mHeartSuccCount >= BaseSuccCount) {
                if (mCurrentHeartInfo.mCurHeart >= MaxHeartInterval) {
                    mCurrentHeartInfo.mCurHeart = MaxHeartInterval
                    mCurrentHeartInfo.mHeartSuccCount = 0
                    mCurrentHeartInfo.mIsStable = true
                    mCurrentHeartInfo.mHeartType = HeartType.kSmartHeartBeat
                    NetUtil.info(NetUtil.logger,"find the smart heart interval = ${mCurrentHeartInfo.mCurHeart}")
                    mNetHook.reportSmartHeart(kActionCalcEnd, mCurrentHeartInfo, false)
                } else {
                    mCurrentHeartInfo.mHeartSuccCount = 0
                    val curHeart = mCurrentHeartInfo.mCurHeart
                    mCurrentHeartInfo.mCurHeart = (curHeart + HeartStep).coerceAtMost(MaxHeartInterval)
                    NetUtil.info(NetUtil.logger,"increase curHeart from $curHeart to $  mCurrentHeartInfo.mCurHeart")
                }
            }
        } else {
            mCurrentHeartInfo.mHeartFailCount = mCurrentHeartInfo.mHeartFailCount + 1
            // This counter is not cleared by successes. Only the bad-network report and
            // onLongLinkEstablished reset it, so six failures anywhere in a link trigger the
            // report.
            mCurrentHeartInfo.mHeartFailMinCount = (mCurrentHeartInfo.mHeartFailMinCount + 1)

            if (mCurrentHeartInfo.mHeartFailMinCount >= 6 && isNetworkConnected()) { //失败累计达到6次且网络已连接时,上报网络较差
                mNetHook.reportSmartHeart(kActionBadNetwork, mCurrentHeartInfo, false)
                mCurrentHeartInfo.mHeartFailMinCount = 0
            }
            if (mCurrentHeartInfo.mCurHeart == MinHeartInterval) { //已经是最小心跳时长
                // Returning here also skips saveINI, so these counter changes stay in memory.
                return
            }
            if (mCurrentHeartInfo.mHeartFailCount >= MaxHeartFailCount) {
                //连续MaxHeartFailCount次心跳失败
                if (mCurrentHeartInfo.mIsStable) {
                    //稳定状态下连续失败,直接置为最小心跳并重新计算
                    mCurrentHeartInfo.mCurHeart = MinHeartInterval
                    mCurrentHeartInfo.mHeartSuccCount = 0
                    mCurrentHeartInfo.mIsStable = false
                    mNetHook.reportSmartHeart(kActionReCalc, mCurrentHeartInfo, true)
                    mCurrentHeartInfo.mHeartFailCount = 0
                    NetUtil.info(NetUtil.logger,"in stable sate,can't use old value to Keep TCP alive")
                } else {
                    //心跳回退一个跨度并进入稳定状态，心跳失败次数置为0
                    val newHeart = mCurrentHeartInfo.mCurHeart - HeartStep
                    mCurrentHeartInfo.mCurHeart = newHeart.coerceAtLeast(MinHeartInterval)
                    mCurrentHeartInfo.mHeartSuccCount = 0
                    mCurrentHeartInfo.mHeartFailCount = 0
                    mCurrentHeartInfo.mIsStable = true
                    mCurrentHeartInfo.mHeartType = HeartType.kSmartHeartBeat
                    NetUtil.info(NetUtil.logger,"finish choose the proper value ${mCurrentHeartInfo.mCurHeart}")
                    mNetHook.reportSmartHeart(kActionCalcEnd, mCurrentHeartInfo, false)
                }
            }
        }
        // Reached after every success and after failures above the minimum interval, so the
        // adjusted entry is persisted.
        saveINI()
    }

    /**
     * Must be called before sending, since onHeartResult only acts while mIsWaitHeartRsp is set.
     */
    fun onHeartbeatStart() {
        mLastSendTime = NetUtil.now()
        mIsWaitHeartRsp = true
    }

    fun onLongLinkDisconnect() {
        // A dropped link counts as a failed heartbeat, but only if a send was pending.
        onHeartResult(false /*success*/, false /*failTimeout*/)
        //网络不稳定时不重置成功次数
        if (!mCurrentHeartInfo.mIsStable) {
            NetUtil.info(NetUtil.logger,"network not stable last heart:${mCurrentHeartInfo.mCurHeart}")
            return
        }
        mCurrentHeartInfo.mHeartSuccCount = 0
    }

    /**
     * Must run first on each new link, because it selects the network entry. The counters read
     * from the cache are then cleared, so counting starts anew.
     */
    fun onLongLinkEstablished() {
        loadINI()
        mCurrentHeartInfo.mHeartFailMinCount = 0
        mCurrentHeartInfo.mHeartSuccCount = 0
        mCurrentHeartInfo.mHeartFailCount = 0
        mHeartSuccCount = 0
    }
}
