/*
 * Reports the active page to PageTracker at a fixed interval while the app is in the foreground,
 * and sends a closing report when polling is cancelled or the app goes to the background.
 * startTask registers this object on EventBus and sets up the polling task with a listener. On
 * each tick the listener reads the newest resumed page from PageTrackerManager, reports it and
 * reschedules. reportCount, startTime and currentPage hold the run's state. cancelTask clears that
 * state, and so does the foreground event delivered to onReportClientFrontOrBackEvent.
 */
package com.dorvinia.squeak.base.managers.heartbeat

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.guild.ResultCode
import com.dorvinia.squeak.base.tracking.PageTracker
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object HeartBeatPollingTaskManager {
    /**
     * Number of reports since the last reset; while it is 0, the next report is sent with status
     * "0".
     */
    private var reportCount = 0

    private const val TAG = "HeartBeatPollingTaskManager"
    /**
     * Blocks a second startTask from reconfiguring a running task; only cancelTask sets it back to
     * false.
     */
    private var isPolling = false
    /**
     * Epoch millis of the last tick report, or 0 after a reset; a value of 0 makes the next report
     * send a duration of 0.
     */
    private var startTime = 0L
    private var isBackground = false
    /**
     * Page from the last tick report; closing reports with status "2" go to this page.
     */
    private var currentPage: PageInfo? = null

    private var pollingTask: PollingTask = PollingTask()

    /**
     * 开始应用上传心跳Task
     */
    @JvmStatic
    fun startTask(heartBeatRate: Int = 60) {
        // Registration happens before the rate check, so startTask(0) still subscribes to
        // front/back events but starts no polling.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Logz.tag(TAG).i("startTask and heartBeatRate = $heartBeatRate")
        if (heartBeatRate > 0 && !isPolling) {
            isPolling = true
            pollingTask.setInterval(heartBeatRate)
                .setOnTaskListener(object : PollingTask.OnTaskListener {
                    override fun executeTask(task: PollingTask) {
                        // A background tick sends nothing but still reschedules, so reporting
                        // picks up again on the first tick after the app returns to the
                        // foreground.
                        if (isBackground) {
                            Logz.tag(TAG).d("应用在后台，executeTask执行 不触发心跳上报")
                            pollingTask.scheduleNext()
                            return
                        }
                        Logz.tag(TAG).d("executeTask 执行心跳上报")
                        val activatePage = PageTrackerManager.getActivePage()
                        // With no resumed page, nothing is reported and the counters stay as they
                        // are, so the next report found is still treated as the first.
                        if (activatePage != null) {
                            Logz.tag(TAG)
                                .i("getActivatePageInfo# page_business_type = ${activatePage.pageBusinessType}, pageName = ${activatePage.pageName}")
                            currentPage = activatePage
                            val status = if (reportCount == 0) {
                                "0"
                            } else {
                                "1"
                            }
                            // The first report after a reset sends a duration of 0. Later ones
                            // send the configured interval, heartBeatRate seconds in ms.
                            val currentRate = if (startTime != 0L) {
                                // For example, heartBeatRate 60 gives 60000 ms.
                                heartBeatRate * 1000L
                            } else {
                                0L
                            }
                            PageTracker.reportPage(
                                activatePage,
                                PageTrackerManager.getSessionStartTime(),
                                currentRate,
                                status
                            )
                            // Set after the report, so a later closing report measures the time
                            // since this tick.
                            startTime = System.currentTimeMillis()
                            reportCount++
                        }
                        // Reached on every non-background path, whether or not a page was found.
                        pollingTask.scheduleNext()
                    }
                }).start()
        }
    }

    /**
     * 取消应用心跳Task
     */
    @JvmStatic
    fun cancelTask() {
        Logz.tag(TAG).i("cancelTask and isPollingState = $isPolling")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The closing report and the state reset happen only while polling; otherwise only the
        // EventBus subscription is removed.
        if (isPolling) {
            pollingTask.cancel()
            isPolling = false
            currentPage?.apply {
                PageTracker.reportPage(
                    this,
                    PageTrackerManager.getSessionStartTime(),
                    System.currentTimeMillis() - startTime,
                    "2"
                )
            }
            // Cleared so a later startTask starts again with status "0" and duration 0.
            reportCount = 0
            startTime = 0
            currentPage = null
        }
    }

    /**
     * 当前 Task 是否正在进行中
     */
    fun isPollingState(): Boolean {
        Logz.tag(TAG).i("isPollingState = $isPolling")
        return isPolling
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportClientFrontOrBackEvent(reportEvent: ResultCode) {
        // An event whose isSuccess is false means the app went to the background.
        isBackground = reportEvent.isSuccess.not()
        if (!isBackground) { //前台
            // Coming to the foreground starts a new session time and clears the counters, so the
            // next tick sends a first report.
            PageTrackerManager.resetSessionTime()
            reportCount = 0
            startTime = 0
            currentPage = null
        } else { //后台
            // State is kept here; the isBackground flag alone stops tick reports until the
            // foreground event clears the state.
            currentPage?.apply {
                PageTracker.reportPage(
                    this,
                    PageTrackerManager.getSessionStartTime(),
                    System.currentTimeMillis() - startTime,
                    "2"
                )
            }
        }
    }
}
