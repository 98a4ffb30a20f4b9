/*
 * Turns the task names used by LaunchProjectBuilder into Task objects. The builder passes an
 * instance to Project.Builder.withTaskCreator, and createTask is then called with names from the
 * graph, so the strings here must match those in the builder exactly. Tasks that need the entry
 * activity get it from this creator's activity property.
 */
package com.dorvinia.squeak.app.launch

import com.huanliao.analysis.zhiya.CobubReportImplTask
import com.huanliao.analysis.zhiya.TrackerDataReportTask
import com.huanliao.analysis.zhiya.ZhiyaAnalyticsImplTask
import com.dorvinia.squeak.app.startup.task.AfterPrivacyTask
import com.dorvinia.squeak.app.startup.task.ApmTask
import com.dorvinia.squeak.app.startup.task.BaseAsyncTask
import com.dorvinia.squeak.app.startup.task.CloudConfigTask
import com.dorvinia.squeak.app.startup.task.ConfigTask
import com.dorvinia.squeak.app.startup.task.DelayTask
import com.dorvinia.squeak.app.startup.task.EmptyTask
import com.dorvinia.squeak.app.startup.task.EntryPointInitAsyncTask
import com.dorvinia.squeak.app.startup.task.InitAppConfigTask
import com.dorvinia.squeak.app.startup.task.InitCdnTask
import com.dorvinia.squeak.app.startup.task.InitIMTask
import com.dorvinia.squeak.app.startup.task.InitQuasaFenTask
import com.dorvinia.squeak.app.startup.task.InitPushTask
import com.dorvinia.squeak.app.startup.task.InitRdsTask
import com.dorvinia.squeak.app.startup.task.InitSMTask
import com.dorvinia.squeak.app.startup.task.LaunchDispatchTask
import com.dorvinia.squeak.app.startup.task.LoganLogTask
import com.dorvinia.squeak.app.startup.task.MsgFetchSessionTask
import com.dorvinia.squeak.app.startup.task.PermissionReqTask
import com.dorvinia.squeak.app.startup.task.QaTask
import com.dorvinia.squeak.app.startup.task.TencentBuglyTask
import com.dorvinia.squeak.app.startup.task.WechatInitTask
import com.dorvinia.squeak.app.startup.task.ZYSessionTask
import com.dorvinia.squeak.app.startup.task.ZYWalletInitTask
import com.dorvinia.squeak.common.base.flutterboost.FlutterInitTask
import com.dorvinia.squeak.views.activities.EntryPointActivity
import java.lang.ref.WeakReference
import taskmanger.lizhifm.yibasan.com.alpha.ITaskCreator
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * 启动任务创建者
 */
class LaunchTaskCreator(val activity: EntryPointActivity) : ITaskCreator {

    /**
     * 创建任务
     * @param taskName 任务名
     * @return [Task] 对应的任务
     */
    override fun createTask(taskName: String?): Task {
        // Several keys differ from the class they map to: "LoganTask" creates LoganLogTask,
        // "InitWechatTask" creates WechatInitTask, and "TASK_APM" returns the ApmTask object
        // itself rather than a new instance. PermissionReqTask and EntryPointInitAsyncTask receive
        // the activity through a WeakReference, while LaunchDispatchTask and AfterPrivacyTask
        // receive it directly. A null or unlisted name falls to the else branch and yields an
        // EmptyTask carrying that name, so a misspelt name in the builder raises no error here.
        return when (taskName) {
            "CloudConfigTask" -> CloudConfigTask()
            "FlutterInitTask" -> FlutterInitTask()
            "LoganTask" -> LoganLogTask()
            "DelayTask" -> DelayTask()
            "QaTask" -> QaTask()
            "ConfigTask" -> ConfigTask()
            "BaseAsyncTask" -> BaseAsyncTask()
            // InitAppConfigTask is a legacy startup task (base.Task), so it runs inside a launch task of its name.
            "InitAppConfigTask" -> object : Task("InitAppConfigTask") { override fun run() { InitAppConfigTask().run() } }
            "InitWechatTask" -> WechatInitTask()
            "InitCdnTask" -> InitCdnTask()
            "PermissionReqTask" -> PermissionReqTask(WeakReference(activity))
            "LaunchDispatchTask" -> LaunchDispatchTask(activity)
            "CobubReportImplTask" -> CobubReportImplTask()
            "InitQuasaFenTask" -> InitQuasaFenTask()
            "ZYSessionTask" -> ZYSessionTask()
            "MsgFetchSessionTask" -> MsgFetchSessionTask()
            "InitPushTask" -> InitPushTask()
            "InitRdsTask" -> InitRdsTask()
            "InitSMTask" -> InitSMTask()
            "TencentBuglyTask" -> TencentBuglyTask()
            "EntryPointInitAsyncTask" -> EntryPointInitAsyncTask(WeakReference(activity))
            "TASK_APM" -> ApmTask
            "AfterPrivacyTask" -> AfterPrivacyTask(activity)
            "ZYWalletInitTask" -> ZYWalletInitTask()
            "ZhiyaAnalyticsImplTask" -> ZhiyaAnalyticsImplTask()
            "TrackerDataReportTask" -> TrackerDataReportTask()
            "InitIMTask" -> InitIMTask()
            else -> EmptyTask(taskName)
        }
    }
}
