/*
 * Describes the app's startup work as a graph of named tasks and turns it into a Project.
 * buildProject registers each task name with the Project builder and lists, through after(), the
 * names that task must wait for. It also hands the builder a LaunchTaskCreator, which later turns
 * each name into a Task. The same strings tie the launch code together: LaunchTaskCreator maps
 * them to task classes, and LaunchStartupManager watches for "LaunchDispatchTask" finishing. Two
 * helper arrays supply the shared dependency lists for the dispatch task and for the base tasks.
 */
package com.dorvinia.squeak.app.launch

import com.dorvinia.squeak.views.activities.EntryPointActivity
import taskmanger.lizhifm.yibasan.com.alpha.Project

/**
 * 启动项目构建者
 */
class LaunchProjectBuilder {

    /**
     * 基础任务名，均依赖延迟任务
     */
    private fun baseTaskNames(): Array<String> {
        // Each of these four names is added in the loop at the end of buildProject with a
        // dependency on DelayTask.
        return arrayOf(
            // 异步 基本配置
            "BaseAsyncTask",
            //  初始化 appConfig数据
            "InitAppConfigTask",
            // 初始化微信sdk
            "InitWechatTask",
            // cdn初始化
            "InitCdnTask"
        )
    }

    /**
     * 入口分发任务所依赖的任务名
     */
    private fun mainTaskNames(): Array<String> {
        // Spread into after() for LaunchDispatchTask, so the dispatch task waits for all eight;
        // MsgFetchSessionTask is among them even though it is only added further down in
        // buildProject, with no dependencies of its own.
        return arrayOf(
            // 权限申请
            "PermissionReqTask",
            //  初始化ITNet(网络请求)
            "InitQuasaFenTask",
            //  登录session - ZYSession
            "ZYSessionTask",
            //  tracker 数据上报
            "TrackerDataReportTask",
            // cobub 数据上报
            "CobubReportImplTask",
            // 非隐私承诺
            "AfterPrivacyTask",
            // 拉取会话数据
            "MsgFetchSessionTask",
            // 钱包初始化任务
            "ZYWalletInitTask"
        )
    }

    /**
     * 构建启动项目
     * taskManager  - 有向无环图
     */
    fun buildProject(activity: EntryPointActivity): Project {
        // A fresh builder per call, so each call of buildProject yields a separate Project.
        val projectBuilder = Project.Builder()
        // The name is taken from the manager class, giving "LaunchStartupManager", not from this
        // builder.
        projectBuilder.setProjectName(LaunchStartupManager::class.java.simpleName)
        // 任务构造者
        projectBuilder.withTaskCreator(LaunchTaskCreator(activity))

        // 权限任务
        projectBuilder.addTask("PermissionReqTask")

        // 云配置
        projectBuilder.addTask("CloudConfigTask")
            .after("PermissionReqTask")

        // flutter初始化
        projectBuilder.addTask("FlutterInitTask")
            .after("CloudConfigTask")

        // 日志log
        projectBuilder.addTask("LoganTask")
            .after("PermissionReqTask")

        // APM监控
        projectBuilder.addTask("TASK_APM")
            .after("PermissionReqTask")

        // 网络请求初始化
        projectBuilder.addTask("InitQuasaFenTask")
            .after("PermissionReqTask")

        // IM初始化
        projectBuilder.addTask("InitIMTask")
            .after("PermissionReqTask")

        // zhiya 分析初始化
        projectBuilder.addTask("ZhiyaAnalyticsImplTask")
            .after("PermissionReqTask")

        // cobub 数据上报
        projectBuilder.addTask("CobubReportImplTask")
            .after("ZhiyaAnalyticsImplTask")

        // tracker 数据上报
        projectBuilder.addTask("TrackerDataReportTask")
            .after("ZhiyaAnalyticsImplTask")

        // 非隐私承诺
        projectBuilder.addTask("AfterPrivacyTask")
            .after("CobubReportImplTask", "TrackerDataReportTask")

        // 初始化 RDS config任务
        projectBuilder.addTask("InitRdsTask")
            .after("PermissionReqTask")

        // 初始化SM
        projectBuilder.addTask("InitSMTask")
            .after("PermissionReqTask")

        // 初始化推送
        projectBuilder.addTask("InitPushTask")
            .after("PermissionReqTask")


        // 腾讯Bugly
        projectBuilder.addTask("TencentBuglyTask")
            .after("PermissionReqTask")


        // 登录session
        projectBuilder.addTask("ZYSessionTask")
            .after(
                "FlutterInitTask",
                "InitPushTask",
                "InitIMTask",
                "CobubReportImplTask",
                "TrackerDataReportTask"
            )

        // 入口异步初始化
        projectBuilder.addTask("EntryPointInitAsyncTask")
            .after("ZYSessionTask", "InitQuasaFenTask")

        // 钱包接口初始化
        projectBuilder.addTask("ZYWalletInitTask")
            .after("PermissionReqTask", "ZYSessionTask")


        // 入口任务分发
        val entryDispatchTaskBuilder = projectBuilder.addTask("LaunchDispatchTask")
        // The spread operator passes the array as varargs; adding a name to mainTaskNames makes
        // LaunchDispatchTask wait for it too.
        entryDispatchTaskBuilder.after(*this.mainTaskNames())


        // 会话拉取
        projectBuilder.addTask("MsgFetchSessionTask")

        // Qa相关任务
        projectBuilder.addTask("QaTask")

        // 延迟任务
        projectBuilder.addTask("DelayTask")

        // config task
        projectBuilder.addTask("ConfigTask")
            .after("InitQuasaFenTask")

        // 基础任务依赖延迟任务，BaseAsyncTask 另外依赖权限任务
        for (baseTaskName in this.baseTaskNames()) {
            // Example: for "InitCdnTask" this branch adds a single dependency, on DelayTask; only
            // "BaseAsyncTask" takes the else branch and waits for both DelayTask and
            // PermissionReqTask.
            if (baseTaskName != "BaseAsyncTask") {
                projectBuilder.addTask(baseTaskName)
                    .after("DelayTask")

            } else {
                projectBuilder.addTask(baseTaskName)
                    .after("DelayTask", "PermissionReqTask")
            }
        }

        // Every name added above must be handled by LaunchTaskCreator.createTask; a name it does
        // not list becomes an EmptyTask.
        return projectBuilder.create()
    }

}
