/*
 * Downloads an app update APK, keeps one progress notification in step with the download, and
 * hands the finished file to the system package installer. download either installs a file that is
 * already on disk, or builds a download task, calls initNotification so the shared manager and
 * builder exist, and then rebuilds that one notification from the download callback each time the
 * state changes. On success the installer opens on the resumed activity if there is one. Otherwise
 * the path is kept in installFilePath and foreGroundWatcher is registered, so the install starts
 * when the app comes back to the foreground. notificationManager, builder and notification are
 * object-wide state that every update reuses.
 */
package com.dorvinia.squeak.common.base.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.zentezo.component.basetool.common.AppStateWatcher
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.activity.ActivityTaskManager
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.download.DownloadManager
import com.dorvinia.squeak.common.base.okdownload.consts.DownloadConst
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import java.io.File

object AppUpdateHelper {
    private const val TAG = "AppUpdateHelper"
    private const val ZY_APK_UPDATE_CHANNEL = "zy_apk_download_update_channel"
    /**
     * Every post and cancel uses this single id, so each progress, success or failure update
     * replaces the same notification instead of adding a new one.
     */
    private const val NOTIFY_ID = 999
    /**
     * The progress bar's maximum; a callback progress value is multiplied by this to get the bar
     * position.
     */
    private const val MAX_PROGRESS = 100
    /**
     * Stays null until the first initNotification call; that call uses the null check to decide
     * whether to create the manager, builder and channel.
     */
    var notificationManager: NotificationManager? = null
    var builder: Notification.Builder? = null
    var notification: Notification? = null

    /**
     * Set only in the success branch when the installer could not be opened right away;
     * foreGroundWatcher reads it and then clears it.
     */
    var installFilePath: String? = null

    /**
     * 应用从后台到前台监听器
     */
    private var foreGroundWatcher: () -> Unit = {
        installFilePath?.let {
            // Opens the installer on whichever activity is resumed when the listener fires, then
            // clears installFilePath, so a later foreground event with no new download does
            // nothing.
            val topActivity: Activity? = ActivityTaskManager.getInstance().resumedActivity
            if (topActivity != null) {
                topActivity.startActivity(createInstallApkIntent(topActivity, it))
            } else {
                Logz.tag(TAG).i("top activity is null")
            }
        }
        installFilePath = null
    }

    /**
     * Builds the file name from the version string; for example, version "2.1.0" gives
     * "ZhiYa2.1.0.apk".
     */
    private fun getApkFilePathByVersion(version: String): String {
        return "ZhiYa$version.apk"
    }

    /**
     * 获取跳转Activity的通知Intent
     *
     * @param className Activity全路径
     * @return Intent
     */
    private fun getLaunchIntent(className: String): Intent {
        // ACTION_MAIN with the launcher category and an explicit class targets one activity in
        // this app; NEW_TASK is needed because the notification starts it from outside any
        // activity.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setClassName(ApplicationContext.getContext(), className)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * 初始化通知栏 顶部notification
     */
    private fun initNotification() {
        // After the first call the manager and builder are reused, but the fields set below are
        // applied again, so each new download restarts the bar at 0 with the downloading text.
        if (notificationManager != null) {
            Logz.tag(TAG).i("had init notification")
        } else {
            notificationManager =
                ApplicationContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // On Android O and later a builder must name a channel, and the channel with the same
            // id is registered just below, before the first notify.
            builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(ApplicationContext.getContext(), ZY_APK_UPDATE_CHANNEL)
            } else {
                Notification.Builder(ApplicationContext.getContext())
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    ZY_APK_UPDATE_CHANNEL,
                    R.string.zy_app_update_channel_name_default.getResString(),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
        // Priority is set on the builder, and on O and later the channel's importance is used as
        // well.
        builder?.setSmallIcon(R.drawable.common_zy_notification_small_logo)
        builder?.setPriority(Notification.PRIORITY_MAX)
        builder?.setAutoCancel(true) //设置点击之后消失
        builder?.setContentText(R.string.apk_update_downloading.getResString())
        builder?.setProgress(
            MAX_PROGRESS, 0,
            false
        ) //设置进度  第三个参数可以设置是否显示进度详情
        notification = builder?.build()
        notificationManager?.let {
            it.notify(
                NOTIFY_ID,
                notification
            )

            // Each notify in this object is followed by the same tracking call with the same id
            // and notification.
            PushAutoTrackHelper.onNotify(it, NOTIFY_ID, notification);
        }
    }

    /**
     * 创建安装App Intent
     */
    fun createInstallApkIntent(context: Context, apkPath: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // From Android N a plain file URI cannot be handed to another app, so the file is shared
        // through the FileProvider authority, which has to match a provider declared in the
        // manifest.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkFile = File(apkPath)
            //兼容7.0
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK //这一句必须要
            FileProvider.getUriForFile(
                context,
                "com.dorvinia.squeak.fileProvider",
                apkFile
            ).also {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            intent.data = Uri.fromFile(File(apkPath))
            Uri.fromFile(File(apkPath))
        }

        // setDataAndType replaces any data set earlier, so on both paths the intent ends up with
        // the chosen URI and the APK MIME type.
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        return intent
    }

    fun download(
        url: String,
        version: String
    ) {
        // A non-empty local path means the URL was downloaded before, so the installer opens at
        // once and no notification or new download is started.
        val localPath = DownloadManager.getLocalPath(url)
        if (localPath.isNotEmpty()) {
            Logz.tag(TAG).i("apk 已存在 直接安装")
            startInstallIntent(localPath)
            return
        }

        // The APK goes to the SD card download directory under the version-based file name.
        val zyDownloadTask = DownloadManager.Builder().apply {
            setUrl(url)
            setPath(DownloadConst.getFileSDCardPath(), getApkFilePathByVersion(version))
        }.build2()

        // Runs before startDownload, so the callback always finds a builder and manager to update.
        initNotification()
        R.string.apk_update_start_toast.getResString().showToast()
        // Holds the last progress value the callback received, so an update that repeats the same
        // value does not rebuild or post the notification again.
        var lastProgress = 0f
        //开始下载
        DownloadManager.startDownload(zyDownloadTask) { loadState: Int, progress: Float ->
            // 0：下载成功，1、3：下载中，2：下载失败
            when (loadState) {
                0 -> {
                    Logz.tag(TAG)
                        .e("apk download success, file in ${zyDownloadTask?.downloadTask?.file?.absolutePath ?: "null"}")
                    // Without a file path there is nothing to install, and the notification stays
                    // in its last state.
                    val apkFilePath = zyDownloadTask?.downloadTask?.file?.absolutePath

                    if (apkFilePath == null) {
                        return@startDownload
                    }

                    val topActivity = ActivityTaskManager.getInstance().resumedActivity
                    if (topActivity != null) {
                        topActivity.startActivity(
                            createInstallApkIntent(
                                topActivity,
                                apkFilePath
                            )
                        )
                        // The callback returns early only when a manager exists. If the manager is
                        // null, it falls through and also stores the path and registers the
                        // foreground listener.
                        notificationManager?.let {
                            it.cancel(NOTIFY_ID)
                            return@startDownload
                        }
                    }

                    //下载成功 跳转安装
                    installFilePath = apkFilePath
                    // When the installer could not be opened, the success notification opens the
                    // entry activity when tapped, and the install itself waits for the foreground
                    // listener.
                    val intent =
                        getLaunchIntent("com.dorvinia.squeak.views.activities.EntryPointActivity")

                    //升级完成后返回app首页
                    PushAutoTrackHelper.hookIntentGetActivity(
                        ApplicationContext.getContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    // All three branches use request code 0 with FLAG_UPDATE_CURRENT, so they
                    // share one PendingIntent slot and the newest intent replaces the older one.
                    val pendingIntent = PendingIntent.getActivity(
                        ApplicationContext.getContext(), 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // The tracking hooks wrap each PendingIntent creation: the intent hook runs
                    // before getActivity, and the PendingIntent hook runs after it with the
                    // result.
                    PushAutoTrackHelper.hookPendingIntentGetActivity(
                        pendingIntent,
                        ApplicationContext.getContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    builder?.setContentText(R.string.apk_update_success.getResString())
                    builder?.setProgress(MAX_PROGRESS, MAX_PROGRESS, false) //设置进度  第三个参数可以设置是否显示进度详情
                    builder?.setContentIntent(pendingIntent)
                    builder?.setOnlyAlertOnce(true) //设置仅提醒一次,不然会相应多次
                    notification = builder?.build()
                    notificationManager?.let {
                        it.notify(
                            NOTIFY_ID,
                            notification
                        )

                        PushAutoTrackHelper.onNotify(it, NOTIFY_ID, notification);
                    }

                    // Each success that reaches this line adds foreGroundWatcher again; the
                    // watcher does nothing once installFilePath has been cleared.
                    AppStateWatcher.addForegroundListener(foreGroundWatcher)
                }
                1, 3 -> {
                    // Only changed values rebuild the notification; for example, callbacks of 0.4,
                    // 0.4 and 0.45 post twice, for 0.4 and for 0.45.
                    if (lastProgress != progress) {
                        Logz.tag(TAG).e("apk downloading progress $progress")
                        val intent =
                            getLaunchIntent("com.dorvinia.squeak.views.activities.EntryPointActivity")
                        PushAutoTrackHelper.hookIntentGetActivity(
                            ApplicationContext.getContext(),
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        );
                        val pendingIntent = PendingIntent.getActivity(
                            ApplicationContext.getContext(),
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        PushAutoTrackHelper.hookPendingIntentGetActivity(
                            pendingIntent,
                            ApplicationContext.getContext(),
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        );
                        builder?.setContentText(R.string.apk_update_downloading.getResString())
                        // The bar position is truncated; a progress of 0.375 gives (100 *
                        // 0.375).toInt() = 37.
                        builder?.setProgress(
                            MAX_PROGRESS, (MAX_PROGRESS * progress).toInt(),
                            false
                        ) //设置进度  第三个参数可以设置是否显示进度详情
                        builder?.setContentIntent(pendingIntent)
                        builder?.setOnlyAlertOnce(true) //设置仅提醒一次,不然会相应多次
                        notification = builder?.build()
                        notificationManager?.let {
                            it.notify(
                                NOTIFY_ID,
                                notification
                            )

                            PushAutoTrackHelper.onNotify(it, NOTIFY_ID, notification);
                        }
                    }
                    // Updated on every downloading callback, including ones that do not change the
                    // notification.
                    lastProgress = progress
                }
                // On failure the tap target is the settings "about" activity, and setProgress is
                // not called, so the bar keeps its last position next to the failure text.
                2 -> {
                    Logz.tag(TAG).e("apk download fail")
                    val intent =
                        getLaunchIntent("com.dorvinia.squeak.usermodule.setting.AboutUsActivity")
                    PushAutoTrackHelper.hookIntentGetActivity(
                        ApplicationContext.getContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    val pendingIntent = PendingIntent.getActivity(
                        ApplicationContext.getContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    PushAutoTrackHelper.hookPendingIntentGetActivity(
                        pendingIntent,
                        ApplicationContext.getContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    builder?.setContentText(R.string.apk_update_download_fail.getResString())
                    builder?.setContentIntent(pendingIntent)
                    builder?.setOnlyAlertOnce(true) //设置仅提醒一次,不然会相应多次
                    notification = builder?.build()
                    notificationManager?.let {
                        it.notify(
                            NOTIFY_ID,
                            notification
                        )

                        PushAutoTrackHelper.onNotify(it, NOTIFY_ID, notification);
                    }
                }
            }
        }
    }

    /**
     * 判断apk是否已经下载
     */
    fun isFinish(url: String): Boolean {
        // Uses the same check as download: any non-empty local path counts as finished.
        return DownloadManager.getLocalPath(url).isNotEmpty()
    }

    /**
     * 获取本地apk路径
     */
    fun getApkPath(url: String): String {
        // Returns the local path from DownloadManager unchanged, which is empty when the URL has
        // not been downloaded.
        return DownloadManager.getLocalPath(url)
    }

    /**
     * 跳转安装
     */
    fun startInstallIntent(filePath: String) {
        // Does nothing when no activity is resumed, and unlike the success branch it does not save
        // the path for later.
        ActivityTaskManager.getInstance().resumedActivity?.apply {
            startActivity(createInstallApkIntent(this, filePath))
        }
    }
}
