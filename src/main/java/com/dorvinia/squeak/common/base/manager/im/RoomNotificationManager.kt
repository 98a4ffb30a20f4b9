/*
 * Starts and stops the room notification service and tracks its progress in a small state machine.
 * Both requests are posted to the main handler, so StartForegroundTask and StopServiceTask run one
 * at a time, in the order they were posted. On Android O and later, a start moves the state to
 * STARTING. onStartForeground then moves it to START_FINISH, or carries out the stop if one
 * arrived first. Below O the state stays IDLE and a stop is immediate.
 */
package com.dorvinia.squeak.common.base.manager.im

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.service.RoomNotificationService

/**
 * Des:房间通知前台保活Service控制类
 */
object RoomNotificationManager {
    /**
     * PendingIntent 请求码
     */
    private const val NOTIFICATION_ID = 10001

    /**
     * 闲置状态
     */
    private const val STATE_IDLE: Int = 0

    /**
     * 当 startForegroundService 时，切换到STATE_STARTING状态，
     * 此时后台服务相关的通知未显示到前台
     */
    private const val STATE_STARTING: Int = 1

    /**
     * RoomNotificationService.startForegroundInvoked 通过 startForeground 将后台服务相关的通知显示到前台
     * 当 stopService 时，
     * 如果观察到 状态为 STATE_START_FINISH，则调用 RoomNotificationService.stopService() 停止服务，并将状态置为 IDLE
     */
    private const val STATE_START_FINISH: Int = 2

    /**
     * 当 stopService 时通知尚未显示到前台，则置为 STATE_STOPPING，
     * 等到 startForegroundInvoked 时再停止服务, 并将状态置为 IDLE
     */
    private const val STATE_STOPPING: Int = 3

    /**
     * Read and written by both posted tasks and by onStartForeground; it changes only on Android O
     * and later.
     */
    private var state: Int = STATE_IDLE
    /**
     * Set true after every start attempt, even one whose start call threw; it is cleared only by
     * stopServiceImpl or setServiceRunning.
     */
    private var serviceRunning: Boolean = false

    /**
     * Builds a broadcast PendingIntent aimed at RoomNotificationClickReceiver, with request code
     * NOTIFICATION_ID. FLAG_UPDATE_CURRENT makes a repeat call return the same PendingIntent with
     * its intent refreshed. Both PushAutoTrackHelper calls get the same arguments as getBroadcast,
     * so the analytics hooks see this exact intent.
     */
    private fun createPendingIntent(): PendingIntent {
        BlockTracer2.enter(52613)
        val intentActivity = Intent()
        intentActivity.setClass(
            ApplicationContext.getContext(),
            RoomNotificationClickReceiver::class.java
        )
        intentActivity.action = Intent.ACTION_MAIN
        intentActivity.addCategory(Intent.CATEGORY_LAUNCHER)
        intentActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val context = ApplicationContext.getContext()
        PushAutoTrackHelper.hookIntentGetBroadcast(
            context,
            NOTIFICATION_ID,
            intentActivity,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val pi = PendingIntent.getBroadcast(
            context,
            NOTIFICATION_ID,
            intentActivity,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
            pi,
            context,
            NOTIFICATION_ID,
            intentActivity,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        BlockTracer2.exit(52613)
        return pi
    }

    /**
     * Stops the service at once, whatever the state; each caller sets the next state itself.
     */
    private fun stopServiceImpl() {
        BlockTracer2.enter(52615)
        Ln.d("RoomNotificationService stopServiceImpl status:${getStateName(state)}")
        ApplicationContext.getContext().stopService(
            Intent(
                ApplicationContext.getContext(),
                RoomNotificationService::class.java
            )
        )
        serviceRunning = false
        BlockTracer2.exit(52615)
    }

    fun postStopService() {
        BlockTracer2.enter(52614)
        ApplicationUtils.mMainHandler.post(StopServiceTask)
        BlockTracer2.exit(52614)
    }

    fun isServiceRunning(): Boolean = serviceRunning

    fun setServiceRunning(running: Boolean) {
        this.serviceRunning = running
    }

    fun postStartForegroundService() {
        BlockTracer2.enter(52612)
        ApplicationUtils.mMainHandler.post(StartForegroundTask)
        BlockTracer2.exit(52612)
    }

    fun onStartForeground() {
        BlockTracer2.enter(52611)
        Ln.d("RoomNotificationService startForegroundInvoked status:${getStateName(state)}")
        // Below Android O the state never leaves IDLE, so this returns at once there.
        if (state == STATE_IDLE) {
            BlockTracer2.exit(52611)
            return
        }
        // A stop that was deferred while STARTING is carried out now that the notification is in
        // the foreground.
        if (state == STATE_STOPPING) {
            stopServiceImpl()
            state = STATE_IDLE
        } else {
            state = STATE_START_FINISH
        }
        BlockTracer2.exit(52611)
    }

    fun getStateName(state: Int): String {
        return when (state) {
            STATE_IDLE -> "IDLE"
            STATE_STARTING -> "STARTING"
            STATE_START_FINISH -> "START_FINISH"
            STATE_STOPPING -> "STOPPING"
            else -> "know"
        }
    }

    private object StopServiceTask : Runnable {
        override fun run() {
            BlockTracer2.enter(73060)
            Ln.d("RoomNotificationService call stopService status:${getStateName(state)}")
            // A service launched with startForegroundService must call startForeground before it
            // is stopped, so a stop that arrives before START_FINISH is only recorded as STOPPING.
            // Example: start, then stop before the callback, gives STARTING, then STOPPING, then
            // onStartForeground stops the service and sets IDLE. A stop from IDLE also becomes
            // STOPPING, and a later start overwrites it with STARTING.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (state == STATE_START_FINISH) {
                    stopServiceImpl()
                    state = STATE_IDLE
                } else {
                    state = STATE_STOPPING
                }
            } else {
                stopServiceImpl()
            }
            BlockTracer2.exit(73060)
        }

    }

    private object StartForegroundTask : Runnable {
        override fun run() {
            BlockTracer2.enter(74542)
            Ln.d("RoomNotificationService startForegroundService status:${getStateName(state)}")
            // Start failures are swallowed; on O and later the state has already been set to
            // STARTING.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    state = STATE_STARTING
                    ApplicationContext.getContext().startForegroundService(
                            Intent(
                                    ApplicationContext.getContext(),
                                    RoomNotificationService::class.java
                            )
                    )
                } else {
                    ApplicationContext.getContext().startService(
                            Intent(
                                    ApplicationContext.getContext(),
                                    RoomNotificationService::class.java
                            )
                    )
                }
            } catch (ignore: Exception) {
            }
            setServiceRunning(true)

            BlockTracer2.exit(74542)
        }

    }

}
