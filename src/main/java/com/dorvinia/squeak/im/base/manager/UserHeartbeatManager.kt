/*
 * Keeps sending a heartbeat request on an IO coroutine for as long as the session user id is
 * positive. startUserHeartbeatPolling launches a loop that calls requestUserHeartbeatPolling and
 * then waits out the rest of the current interval. That interval is stored in seatDelaySecond and
 * updated from each successful response. stopUserHeartbeatPolling cancels the loop and resets the
 * interval.
 */
package com.dorvinia.squeak.im.base.manager

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.event.ModeEvent
import com.dorvinia.squeak.common.base.network.commonRequestSync
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.im.network.HeartbeatSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

object UserHeartbeatManager {

    private var seatPollingJob: Job? = null

    private var seatDelaySecond = 5L

    // 发起请求轮询心跳
    suspend fun requestUserHeartbeatPolling() {
        val result = commonRequestSync(20000L,
                {
                    Logz.d("发起坐席请求")
                    HeartbeatSender.sendHeartbeat()
                }
        )
        if (result != null && result.rcode == 0) {
            Logz.d("请求成功 ")
            // 请求成功之后，保存返回的轮询间隔。等待下一次请求
            seatDelaySecond = if (result.intervalTimes > 0) result.intervalTimes else 5L
            EventBus.getDefault().post(ModeEvent(1, 1))
        } else {
            Logz.d("请求失败 ")
            // 失败的时候，如果保存的轮训间隔为0，则默认拉取间隔为5s
            if (seatDelaySecond == 0L) {
                seatDelaySecond = 5L
            }
        }
    }

    fun startUserHeartbeatPolling() {
        // Cancelling any earlier job first means that calling start twice leaves only one loop
        // running.
        seatPollingJob?.cancel()
        seatPollingJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                while (true) {
                    val userId = ZySessionDbHelper.getSession().sessionUid
                    // With no logged-in user, the loop ends itself, and polling resumes only on
                    // another start call.
                    if (userId > 0) {
                        val lastRequestTime = System.currentTimeMillis()
                        requestUserHeartbeatPolling()
                        // For example, with a 5-second interval and a 1200 ms request, the loop
                        // waits 3800 ms. If a request takes 5 s or more, the next one starts at
                        // once.
                        val costTime = abs(System.currentTimeMillis() - lastRequestTime)
                        if (costTime < seatDelaySecond * 1000) {
                            delay(seatDelaySecond * 1000 - costTime)
                        }
                    } else {
                        cancel()
                        return@launch
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun stopUserHeartbeatPolling() {
        Logz.d("停止用户心跳轮训")
        seatPollingJob?.cancel()
        seatPollingJob = null
        // Because of this reset, the next start uses 5 seconds until a response supplies a
        // positive interval.
        seatDelaySecond = 5L
    }

}
