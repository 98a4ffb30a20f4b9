/*
 * Measures how long the user stays in a voice room, sits on a seat and keeps the microphone open,
 * and sends each of these totals as an analytics event through PartySensor. Callers pass seat,
 * mic, host and live-code state from polling responses into the check methods. Those methods turn
 * timestamps into durations in mutable fields shared across this singleton, and send a report when
 * a state changes. startTimePolling starts three GlobalScope coroutines, each of which reports and
 * resets its own counter every DELAY_TIME. postLeaveParty sends every remaining counter and
 * cancels the jobs; release must run after it, because it zeroes every field the reports read.
 */
package com.dorvinia.squeak.channel_room.room.helper

import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.bean.LiveGuestOperation
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * @Description 各种埋点上报工具类
 */
object ClubRoomSensorDataHelper {
    //三次轮询时间间隔，单位毫秒
    private const val DELAY_TIME = 5L * 60L * 1000L

    //房主变更
    private const val CHANGE_HOST = "1"

    //直播码变更
    private const val CHANGE_LIVE_CODE = "2"

    //退出房间
    private const val EXIT_ROOM = "3"

    //聊天室埋点
    // 普通上报（时长埋点，正常三次轮询）
    private const val NORMAL_POST = "7"

    // 业务id
    var business_num = 0L

    // 进房时间戳，单位毫秒
    var enterRoomTime: Long = 0L

    //上麦时间戳，没有上麦时为0
    private var lastOnSeatTimeStamp: Long = 0L


    // 房间位置
    var position = 0L
    /**
     * Callers set these report fields, and only the report builders read them; release resets
     * every one of them.
     */
    var contentSource: String? = null
    var enterPosition: Int = 0
    var position_type = 0
    var enterWay: String? = null
    var sessionId: String? = null
    /**
     * Holds the "{id,id}" text built by parseSeatsListForSensor and is null until that runs.
     */
    var wheatUserList: String? = null //麦位用户列表

    /**
     * 轮询定时任务
     */
    var sensorSeatPostJob: Job? = null

    /**
     * 1、用户在麦位上的总时长（上麦轮询）
     * 2、开麦的总时长（开麦轮询）
     * 3、用户在语音房间停留的总时长（进房轮询）
     */
    var sensorMicPostJob: Job? = null
    /**
     * Holds the job from startPartyUseDurationPolling, which reports the room stay in windows of
     * DELAY_TIME.
     */
    var sensorUserPostJob: Job? = null

    /**
     * checkMicIsClose and checkSeatIsChange compare against this value, so their reports fire only
     * on a transition.
     */
    private var lastMicState = false //上一个麦克风状态，开麦或闭麦

    var lastOnSeat = false //上一个麦位状态，在麦上或者没在麦上
    /**
     * Adds up across several on/off seat cycles; the periodic polls never clear it, only release
     * does, and postLeaveParty reports it.
     */
    private var onSeatDuration: Long = 0L //记录上麦的总时长，单位毫秒

    /**
     * 记录麦位使用时长，单位毫秒；没有上麦时时间戳为０，上麦后是当前上麦的时间戳，单位毫秒（针对三次轮询及变更房主上报）
     */
    private var partyUseDuration: Long = 0L
    /**
     * A value of 0 means no seat span is open; checkIsOnSeatAndCount sets it on the first seated
     * call.
     */
    private var lastPartyUseTimeStamp: Long = 0L

    /**
     * 记录麦克风开麦的总时长，单位毫秒（针对三次轮询及变更房主上报）
     */
    private var lastOpenMicTimeStamp: Long = 0L
    /**
     * When seated, postOpenMicDuration overwrites this with the current span; otherwise it holds
     * the total added up by checkIsOpenMicAndCount.
     */
    private var openMicDuration: Long = 0L

    private var leaveRoomAllDuration = 0L //退出房间总停留时长，单位：毫秒
    private var lastHostId: Long = 0L //上一个房主id
    private var lastLiveCode: String? = null //上一个直播码
    private var enterRoomSeatTime = 0L //针对普通上报（用户时长三次轮询上报）
    private var leaveRoomSeatDuration =
        0L //针对普通上报（用户时长三次轮询上报）,用于记录各种情况轮询到退房间的整个过程中　用户的使用时长（退出房间，切换直播码，切换房主，及普通轮询）

    /**
     * 获取房间内角色
     */
    private fun getRoleInRoomForSensor(isOnSeat: Boolean): String {
        // The role depends only on the seat flag passed in, and every report passes
        // RoomState.hasMySeat.
        return if (isOnSeat) {
            "1"//1：主播，听众为0
        } else {
            "0"
        }
    }

    /**
     * 解析本场主播id及在麦上用户的id
     */
    fun parseSeatsListForSensor(seats: ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling?) {
        var wheatUserList = ""
        // The elvis operator binds tighter than ">", so a null seats object or a null host counts
        // as 0 and is skipped.
        if (seats?.hostSeat?.userId?:0L > 0) {
            wheatUserList += "${seats?.hostSeat?.userId},"
        }
        seats?.seatsList?.let { list ->
            for (index in list.indices) {
                // Seats whose userId is not positive are treated as empty and left out.
                if (list[index].userId > 0) {
                    wheatUserList += "${list[index].userId},"
                }
            }
        }
        // The code strips the trailing comma and adds braces: host 5 with seats 7 and 0 gives
        // "5,7," and then "{5,7}"; with no users the result is "{}".
        this.wheatUserList = "{${if (wheatUserList.contains(",")) wheatUserList.substring(0, wheatUserList.length - 1) else wheatUserList}}"
    }

    /**
     * 埋点：进入语音房间
     */
    fun postClubEnterParty(mainResp: ZYPartyBusinessPtlbuf.ResponseLiveMainDataPolling.Builder) {
        // A club id that is not positive and a position_type of 0 are both sent as empty strings;
        // wheatUserList is sent as whatever was last parsed.
        PartySensor.reportEnterParty(
                business_num.toString(),
                enterWay,
                sessionId,
                "",
                "",
                RoomState.startTime.toString(),
                "",
                "",
                mainResp.liveInfo.clubInfo.id.takeIf {
                    it > 0
                }?.toString() ?: "",
                getRoleInRoomForSensor(RoomState.hasMySeat),
                position_type.takeIf { it != 0 }?.toString() ?: "",
                contentSource,
                mainResp.liveInfo.onlineCount,
                wheatUserList,
                "",
                "public_room"
        )
    }

    /**
     * 退出房间时，各种先存后发累计的时间上报
     * 注意，如果礼物或者后面需要使用到房间信息等，要在这一段埋点之后再调用release方法
     */
    fun postLeaveParty(occasion_type: String?) {
        // 退出后，检测各种时间（麦位停留时长等）是否需要上报
        quitRoomAndPost()

        //计算退出房间总停留时长与上麦总时长
        leaveRoomAllDuration = System.currentTimeMillis() - enterRoomTime
        // While still seated, the span since lastOnSeatTimeStamp is added to the accumulated
        // value.
        if (RoomState.hasMySeat) onSeatDuration += System.currentTimeMillis() - lastOnSeatTimeStamp

        // quitRoomAndPost has already sent the seat, mic and stay reports and cancelled the jobs;
        // this report adds the whole-visit totals.
        PartySensor.reportLeaveParty(
                business_num.toString(),
                "",
                "",
                RoomState.startTime.toString(),
                "",
                "",
                "",
                getRoleInRoomForSensor(RoomState.hasMySeat),
                "opening",
                position,
                occasion_type,
                onSeatDuration,
                leaveRoomAllDuration,
                wheatUserList,
                "",
                "public_room"

        )
    }





    /**
     * 上传用户麦位使用及是否上麦时长
     */
    fun checkIsOnSeatAndCount(onSeat: Boolean) {
        //记录上次上麦后时长，自己上麦后把两个记录麦位停留的时间赋值为上麦后的时间戳
        if (onSeat) {
            // A stamp is set only when none is running, so repeated seated polls keep the original
            // start. Example: true at 1000, true at 4000, false at 9000 adds 8000.
            if (lastOnSeatTimeStamp == 0L) lastOnSeatTimeStamp = System.currentTimeMillis()
            if (lastPartyUseTimeStamp == 0L) lastPartyUseTimeStamp = System.currentTimeMillis()
        } else {
            // An unseated call with no open span changes nothing.
            if (lastOnSeatTimeStamp > 0) {
                onSeatDuration += (System.currentTimeMillis() - lastOnSeatTimeStamp)
                lastOnSeatTimeStamp = 0L
            }
            if (lastPartyUseTimeStamp > 0) {
                // This total is read by postSeatDuration only when it is called with false; a call
                // with true replaces it.
                partyUseDuration += (System.currentTimeMillis() - lastPartyUseTimeStamp)
                lastPartyUseTimeStamp = 0L
            }
        }
    }

    /**
     * 检测是否开麦时长记录
     */
    fun checkIsOpenMicAndCount(openMic: Boolean) {
        if (openMic) {
            // Like the seat stamp, this starts only the first time, so repeated open polls do not
            // restart the span.
            if (lastOpenMicTimeStamp == 0L) lastOpenMicTimeStamp = System.currentTimeMillis()
        } else {
            if (lastOpenMicTimeStamp > 0) {
                openMicDuration += (System.currentTimeMillis() - lastOpenMicTimeStamp)
                lastOpenMicTimeStamp = 0L
            }
        }
    }

    /**
     * 检测直播码是否变化，如果变化，做对应处理
     */
    fun checkLiveCodeIsChangeAndPost(liveCode: String) {
        //记录前一个直播码，与后来轮询到的直播码，如果相同，会正常三次轮询，如果不相同，说明切换了直播码，针对变更直播码的轮询处理
        //新旧直播码不同，点位上报
        if (lastLiveCode != null && lastLiveCode != liveCode) {
            //切换直播码（麦位时长与用户时长）上报
            postSeatDuration(RoomState.hasMySeat)

            //清零最新轮询数据
            partyUseDuration = 0L
            // The seat report above must run before this zeroing, because it reads
            // lastPartyUseTimeStamp.
            lastPartyUseTimeStamp = 0L

            //切麦位时长轮询
            startSeatDurationPolling()

            //切换直播码后基于用户所处房间时长上报
            //用户停留时长，单位：毫秒=当前时间戳-上次记录的三次轮询的时间戳
            leaveRoomSeatDuration = System.currentTimeMillis() - enterRoomSeatTime
            // The stay report must come before startPartyUseDurationPolling, which resets
            // enterRoomSeatTime and leaveRoomSeatDuration.
            postClubPartyUseDuration(CHANGE_LIVE_CODE, leaveRoomSeatDuration)
            //用户房间使用时长轮询
            startPartyUseDurationPolling()
        }
        // This runs on every call, so the first live code seen (lastLiveCode null) is only
        // recorded and triggers no report.
        lastLiveCode = liveCode
    }

    /**
     * 检测是否闭麦，闭麦时上报开麦时长
     */
    fun checkMicIsClose(isOpenMic: Boolean) {
        // True only on an open-to-closed change. postOpenMicDuration(true) then reports the time
        // from lastOpenMicTimeStamp to now.
        if (lastMicState != isOpenMic && !isOpenMic) {
            /**
             * 上一次开启麦克风，本次关闭麦克风时立即上报开麦时长，并清零
             */
            postOpenMicDuration(true)
            openMicDuration = 0L
            lastOpenMicTimeStamp = 0L

            /**
             * 如果由闭麦状态变成开麦状态，开启开麦时长五分钟轮询
             */
            if (isOpenMic) {
                startOpenMicDurationPolling()
            } else { //开麦时长轮询定时任务停止计时
                // Stops the five-minute mic reports while the mic is closed.
                sensorMicPostJob?.cancel()
            }
        }
        // The state is stored even when nothing changed, so the next call compares against the
        // latest poll.
        lastMicState = isOpenMic
    }

    /**
     * 麦位有变化时上报，同时开启或停止麦位时长及开麦时长计时
     */
    fun checkSeatIsChange(isOnSeat: Boolean) {
        // The seat-operation event goes out once per change, with GET_SEAT or GIVE_UP_SEAT chosen
        // by the new state.
        if (lastOnSeat != isOnSeat) {
            //记录是上麦还是下麦成功
            postClubSeatOperationSuccess(if (isOnSeat) LiveGuestOperation.GET_SEAT.operation else LiveGuestOperation.GIVE_UP_SEAT.operation)
            if (!isOnSeat) {
                //上次状态是开麦，下麦后需将开麦时长上报
                if (lastMicState) {
                    // The mic report runs before the seat report and only if the last known mic
                    // state was open.
                    postOpenMicDuration(true)
                    openMicDuration = 0L
                    lastOpenMicTimeStamp = 0L
                    sensorMicPostJob?.cancel()
                }

                //下麦上报麦位时长
                postSeatDuration(true)
                // postSeatDuration(true) above reads lastPartyUseTimeStamp as the seat start time,
                // so it must still be set here and not yet cleared by
                // checkIsOnSeatAndCount(false).
                partyUseDuration = 0L
                lastPartyUseTimeStamp = 0L

                //上麦5分钟轮询停止计时
                sensorSeatPostJob?.cancel()
            } else {
                //上麦，5分钟轮询开始计时麦位使用时长
                startSeatDurationPolling()

                //上麦，开麦状态5分钟轮询开始计时
                startOpenMicDurationPolling()
            }
        }
        // The new state is stored after the reports, so they still run with the change detected.
        lastOnSeat = isOnSeat
    }

    /**
     * 房主变更轮询及上报点位处理。包含两种点位上报：麦位时长及房间使用时长。
     */
    fun checkHostIsChangeAndPost(resp: ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling) {
        //记录前一个房主，与后来轮询到的房主，如果不一致，针对变更房主的轮询处理
        if (lastHostId != 0L && resp.hostSeat.userId != lastHostId) {
            //针对房主变更基于麦位所处房间时长上报
            postSeatDuration(RoomState.hasMySeat)

            //清零最新轮询数据
            partyUseDuration = 0L
            // Host change follows the same order as a live-code change: report the seat, zero it,
            // restart seat polling, then report the stay and restart stay polling; lastHostId 0
            // marks the first poll, which only records the host.
            lastPartyUseTimeStamp = 0L

            // 更新轮询定时
            startSeatDurationPolling()

            //针对房主变更基于用户所处房间时长上报
            //用户停留时长，单位：毫秒=当前时间戳-上次记录的三次轮询的时间戳
            leaveRoomSeatDuration = System.currentTimeMillis() - enterRoomSeatTime
            postClubPartyUseDuration(CHANGE_HOST, leaveRoomSeatDuration)
            //用户房间使用时长轮询
            startPartyUseDurationPolling()
        }
        //赋值下次对比
        lastHostId = resp.hostSeat.userId
    }

    /**
     * 释放房间数据
     */
    fun release() {
        // Returns every field to its initial value; reports sent after this carry business_num 0
        // and empty context.
        enterRoomSeatTime = 0L
        leaveRoomSeatDuration = 0L
        position_type = 0
        lastMicState = false
        lastOnSeat = false
        business_num = 0L
        enterRoomTime = 0L
        lastOnSeatTimeStamp = 0L
        onSeatDuration = 0L
        leaveRoomAllDuration = 0L
        lastPartyUseTimeStamp = 0L
        partyUseDuration = 0L
        lastOpenMicTimeStamp = 0L
        openMicDuration = 0L
        lastHostId = 0L
        lastLiveCode = null
        position = 0L
        contentSource = null
        enterPosition = 0
        enterWay = null
        sessionId = null
        wheatUserList = null
        // Jobs are cancelled and then set to null, so a later cancel through the safe call does
        // nothing.
        sensorSeatPostJob?.cancel()
        sensorSeatPostJob = null
        sensorMicPostJob?.cancel()
        sensorMicPostJob = null
        sensorUserPostJob?.cancel()
        sensorUserPostJob = null
    }

    //-------------------------------------ClubSensor各接口埋点封装-------------------------------

    /**
     * 埋点：麦位操作成功（上麦，下麦）
     */
    private fun postClubSeatOperationSuccess(operation: Int) {
        // Sends "1" for GET_SEAT and "2" for any other operation.
        PartySensor.reportWheatSuccess(
                business_num.toString(),
                if (operation == LiveGuestOperation.GET_SEAT.operation) "1" else "2", //1:上麦，2:下麦
                "",
                "",
                RoomState.startTime.toString(),
                "",
                "",
                "",
                getRoleInRoomForSensor(RoomState.hasMySeat),
                enterPosition.toString(),
                "public_room"
        )
    }

    /**
     * 开始麦位停留时长轮询局部
     */
    private fun startSeatDurationPolling() {
        // The previous job is cancelled first, so only one seat-polling loop runs at a time.
        sensorSeatPostJob?.cancel()
        // The GlobalScope job is not tied to any lifecycle; it stops only through cancel in
        // release, quitRoomAndPost or a restart.
        sensorSeatPostJob = GlobalScope.launch(Dispatchers.Default) {
            while (isActive) {
                //5分钟轮询
                delay(DELAY_TIME)
                //麦位使用时长
                postSeatDuration(lastPartyUseTimeStamp > 0L)

                //麦位三次轮询，清空这部分
                partyUseDuration = 0L
                // Once the stamp is 0, the next window counts only after
                // checkIsOnSeatAndCount(true) sets it again; until then a tick reports
                // partyUseDuration.
                lastPartyUseTimeStamp = 0L
            }
        }
    }

    /**
     * 麦位停留时长上报的重复代码局部
     */
    private fun postSeatDuration(
            lastIsOnSeat: Boolean
    ) {
        //处理上麦时间未上传完，就记录时间切换主播id的数据，先记录当前麦位数据，然后切换新的
        if (lastIsOnSeat) {
            // When seated this replaces the total with the current span (stamp 10000, now 70000
            // gives 60000); otherwise the total from checkIsOnSeatAndCount is sent.
            partyUseDuration = (System.currentTimeMillis() - lastPartyUseTimeStamp)
        }
        PartySensor.reportWheatDuration(
                //麦位使用总时长
                business_num.toString(),
                "",
                "",
                RoomState.startTime.toString(),
                "",
                "",
                "",
                getRoleInRoomForSensor(RoomState.hasMySeat),
                partyUseDuration,
                "public_room"
        )
    }

    /**
     * 用户在房间停留时长轮询局部
     */
    private fun startPartyUseDurationPolling() {
        //重新记录用户在房间时长的起始时间
        leaveRoomSeatDuration = 0L
        // Starts a new stay window, which both the timed loop and the change handlers measure
        // from.
        enterRoomSeatTime = System.currentTimeMillis()

        //用户在房间停留时长轮询
        sensorUserPostJob?.cancel()
        sensorUserPostJob = GlobalScope.launch(Dispatchers.Default) {
            while (isActive) {
                //5分钟轮询
                delay(DELAY_TIME)
                // Example: a window that started 300000 ms ago reports 300000, because each tick
                // reopens the window at the current time.
                leaveRoomSeatDuration = System.currentTimeMillis() - enterRoomSeatTime
                // 轮询可以统一为普通上报
                postClubPartyUseDuration(NORMAL_POST, leaveRoomSeatDuration)

                //三次轮询，清空这部分
                leaveRoomSeatDuration = 0L
                enterRoomSeatTime = System.currentTimeMillis()
            }
        }
    }

    /**
     *  用户在房间停留时长上报的重复代码局部
     */
    private fun postClubPartyUseDuration(
            occasionType: String,
            userDuration: Long
    ) {
        // Unlike the seat and mic reports, this one also includes position and wheatUserList.
        PartySensor.reportPartyDuration(
                //用户在房间停留时长
                business_num.toString(),
                "",
                "",
                RoomState.startTime.toString(),
                "",
                "",
                "",
                getRoleInRoomForSensor(RoomState.hasMySeat),
                occasionType,
                position,
                userDuration,
                wheatUserList,
                "",
                "public_room"
        )

    }

    /**
     * 开麦时长轮询
     */
    private fun startOpenMicDurationPolling() {
        // Cancelling first keeps a single mic loop; each tick passes whether a span is open.
        sensorMicPostJob?.cancel()
        sensorMicPostJob = GlobalScope.launch(Dispatchers.Default) {
            while (isActive) {
                //5分钟轮询
                delay(DELAY_TIME)
                //上报开麦时长后赋值为0
                postOpenMicDuration(lastOpenMicTimeStamp > 0L)
                // Zeroing means the next tick reports only after checkIsOpenMicAndCount(true) sets
                // a new stamp.
                openMicDuration = 0L
                lastOpenMicTimeStamp = 0L
            }
        }
    }

    /**
     * 麦克风开麦时长上报的重复代码局部
     */
    private fun postOpenMicDuration(
            lastIsOpenMic: Boolean
    ) {
        //处理开麦时间未上传完，就记录时间切换主播id的数据，先记录当前麦位数据，然后切换新的
        if (lastIsOpenMic) {
            // Example: stamp 20000, now 50000 gives 30000; otherwise the total from
            // checkIsOpenMicAndCount is sent.
            openMicDuration = (System.currentTimeMillis() - lastOpenMicTimeStamp)
        }
        PartySensor.reportOpenWheatDuration(
                //麦位开麦总时长
                business_num.toString(),
                "",
                "",
                RoomState.startTime.toString(),
                "",
                "",
                "",
                getRoleInRoomForSensor(RoomState.hasMySeat),
                openMicDuration,
                "public_room"
        )
    }

    /**
     * 开启麦位时长、开麦时长及用户在房间停留时长的轮询计时
     */
    fun startTimePolling() {
        //麦位时长轮询
        startSeatDurationPolling()

        //开麦时长轮询
        startOpenMicDurationPolling()

        //用户在房间停留时长轮询
        startPartyUseDurationPolling()
    }

    // 1、退出房间
    // 2、切换直播码
    // 3、房主变更
    // 只要有一个发生了，上报1、2点位，剩下的继续（至少麦位使用时长是每个切换事件都要上报）
    // 1、麦位停留时长
    // 2、当前用户时长a
    private fun quitRoomAndPost() {
        // 麦位停留时长，在麦上某段时间内
        postSeatDuration(RoomState.hasMySeat)
        // 清空麦位计时所用的字段
        partyUseDuration = 0L
        // Clearing after the report keeps postLeaveParty from counting this seat span a second
        // time.
        lastPartyUseTimeStamp = 0L

        // 开麦时长，在这个状态下开麦了
        postOpenMicDuration(RoomState.isMicOn)
        // RoomState.isMicOn decides whether the open span is measured up to now or the stored
        // total is sent.
        openMicDuration = 0L
        lastOpenMicTimeStamp = 0L

        // 当前用户时长a
        leaveRoomSeatDuration = System.currentTimeMillis() - enterRoomSeatTime
        // 当前用户时长a统一上报点位
        postClubPartyUseDuration(
                EXIT_ROOM,
                leaveRoomSeatDuration
        )
        // 清空用户时间计时所用的字段
        leaveRoomSeatDuration = 0L
        // The window is reopened here, although the job that would use it is cancelled below.
        enterRoomSeatTime = System.currentTimeMillis()

        // 麦位操作成功上报
        postClubSeatOperationSuccess(LiveGuestOperation.GIVE_UP_SEAT.operation)
        // 取消计时
        sensorSeatPostJob?.cancel()
        // All three loops stop here, so no timed report can follow the exit reports.
        sensorMicPostJob?.cancel()
        sensorUserPostJob?.cancel()
    }
}
