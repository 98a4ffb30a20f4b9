package com.zentezo.component.tekiapm.tracer.startup.report

import com.zentezo.component.tekiapm.tracer.startup.PreLaunchState

/**
 * 启动上报所需要的数据
 */
data class AppStartupReportData(
    /** 启动的类型 */
    val type: PreLaunchState,
    val appStartTime: Long,
    val startupEndTime: Long,
    val duration: Long,
    /** 启动Activity页面名字 */
    val launchActivityName: String? = null,
    /** app启动页面名字 */
    val appStartActivityName: String? = null,
    /** 启动fork进程到application Init */
    val processForkToApplicationInit: Long? = null,
    /** 启动application onCreate 方法总耗时 */
    val applicationOnCreateDuration: Long? = null,
    /** 启动application onCreate方法结束点到 Activity.onCreate() 调用耗时 */
    val applicationCreatedToActivityCreated: Long? = null,
    /** 启动Activity.onCreate() 调用到 Activity.onStart 的调用 */
    val activityCreatedToActivityStarted: Long? = null,
    /** 启动Activity.onStart()的调用 到 Activity.onResume 的调用 */
    val activityStartedToActivityResumed: Long? = null,
    /** 启动Activity.onResume方法调用结束 到 启动结束 */
    val activityResumedToLaunchEnd: Long? = null
) {
    /**
     * 启动类型的值不大于 NO_PROCESS_FIRST_LAUNCH_AFTER_CLEAR_DATA 时返回 true
     */
    fun isBeforeClearDataState() = type.value <= PreLaunchState.NO_PROCESS_FIRST_LAUNCH_AFTER_CLEAR_DATA.value
}
