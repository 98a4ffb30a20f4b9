package com.dorvinia.tcp.smartheart

/**
 * What SmartHeartbeat learnt about one network (mNetDetail is its key): the heartbeat interval in
 * ms, the run of beats that passed or failed, and whether the interval is settled. Kept as JSON in
 * Heartbeat.json.
 */
class NetHeartbeatInfo {
    var mNetType: Int = -1
    var mNetDetail: String = ""
    var mCurHeart: Int = SmartHeartbeat.MinHeartInterval
    var mLastModifyTime: Long = 0
    var mHeartSuccCount: Int = 0
    var mHeartFailCount: Int = 0
    var mHeartFailMinCount: Int = 0
    var mIsStable: Boolean = false
    var mHeartType: HeartType = HeartType.kNoneHeartBeat

    fun clear() {
        mNetType = -1
        mNetDetail = ""
        mCurHeart = SmartHeartbeat.MinHeartInterval
        mLastModifyTime = 0
        mHeartSuccCount = 0
        mHeartFailCount = 0
        mHeartFailMinCount = 0
        mIsStable = false
        mHeartType = HeartType.kNoneHeartBeat
    }

    override fun toString(): String {
        return "NetHeartbeatInfo(net=$mNetType/$mNetDetail, curHeart=$mCurHeart, stable=$mIsStable, type=$mHeartType)"
    }
}

/**
 * kSmartHeartBeat: the interval was found by probing and is settled.
 */
enum class HeartType {
    kNoneHeartBeat,
    kSmartHeartBeat
}
