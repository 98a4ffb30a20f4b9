/*
 * Validates a push message, fetches its images and then posts a notification whose tap opens an
 * activity in this app, and also reads notification channel ids and importance and opens the
 * system notification settings. sendNotification checks the context and the message, hands up to
 * two image urls to NotificationBitmapUtil, and the listener stores each downloaded bitmap on the
 * message itself. When finish is called, buildAndNotify reads those stored bitmaps, builds a
 * PendingIntent through createPendingIntent and posts the result. Every method pairs
 * BlockTracer2.start and end with its own id, ending before each early return.
 */
package com.zentezo.component.push.lzpushbase.notification

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.zentezo.component.push.lzpushbase.badge.BadgeImpl
import com.zentezo.component.push.lzpushbase.notification.message.NotificationMessage
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlin.math.abs

/**
 * 消息推送管理类
 *
 */
object PushNotificationHelper {
    const val TAG = "PushNotificationManager"

    /**
     * Returns false, after logging, when title2, tag or subtitle is null or blank; buildAndNotify
     * force-unwraps these three, so this check is what keeps those !! from throwing.
     */
    private fun isValid(message: NotificationMessage): Boolean {
        BlockTracer2.start(31577)
        val clickAction = message.title2
        val title = message.tag
        val content = message.subtitle
        if (clickAction.isNullOrBlank() || title.isNullOrBlank() || content.isNullOrBlank()) {
            LzPushLog.errorFormatted(
                TAG,
                "sendNotification error clickAction=$clickAction,title=$title,content=$content"
            )
            // End is called before the early return so the tracer's start and end stay paired.
            BlockTracer2.end(31577)
            return false
        }
        BlockTracer2.end(31577)
        return true
    }

    /**
     * The target is an activity named className inside this app's own package, with extras copied
     * in only when the bundle has at least one entry.
     */
    private fun createPendingIntent(context: Context, className: String, extras: Bundle?): PendingIntent {
        BlockTracer2.start(31578)
        val intent = Intent()
        intent.component = ComponentName(context.packageName, className)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (extras != null && extras.size() > 0) {
            intent.putExtras(extras)
        }
        // Request codes come from the current millis cut to 32 bits, so they can be negative.
        // Notifications built in different milliseconds get distinct PendingIntents, and
        // FLAG_UPDATE_CURRENT then cannot overwrite an earlier notification's extras. Two built in
        // the same millisecond share one.
        val requestCode = System.currentTimeMillis().toInt()
        // The tracking hooks bracket getActivity and receive the same four arguments it uses.
        PushAutoTrackHelper.hookIntentGetActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val pendingIntent =
            PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        BlockTracer2.end(31578)
        return pendingIntent
    }

    private fun buildAndNotify(context: Context, message: NotificationMessage) {
        BlockTracer2.start(31579)
        val clickAction = message.title2
        // The !! cannot fail because sendNotification only gets here after isValid passed.
        val pi = createPendingIntent(context, clickAction!!, message.getExtrasBundle())
        // The notification id is the absolute hash of group, so a later message with the same
        // group replaces the earlier notification; for example, a hash of 97 gives id 97 and group
        // string "97".
        val group = abs(message.group.hashCode())
        val params = NotificationBuilders.NotificationParams()
        params.sound = message.sound
        // When title is present it must be numeric text, because toInt is applied here and again
        // for the badge.
        message.title?.let { params.number = it.toInt() }
        params.group = group.toString()
        // Bitmaps downloaded for the body url end up as bigPicture, and bitmaps downloaded for the
        // channelName url end up as largeIcon.
        params.bigPicture = message.largeIcon
        params.largeIcon = message.smallIcon
        params.smallIcon = message.priority
        val builder = NotificationBuilders
            .createFromParams(context, pi, message.tag!!, message.subtitle!!, params)
        val notification = builder.build()
        // The badge count is set after build because BadgeImpl needs the finished notification
        // object.
        message.title?.let {
            BadgeImpl.instance.setBadgeNum(context, notification, it.toInt())
        }
        builder.setPublicVersion(notification)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The derived group id is used both to post the notification and in the tracking call.
        notificationManager.notify(group, notification)
        PushAutoTrackHelper.onNotify(notificationManager, group, notification)
        BlockTracer2.end(31579)
    }

    /**
     * 获取默认的渠道ID
     *
     * @param context
     * @return
     */
    fun getDefaultChannelId(context: Context?): String {
        BlockTracer2.start(31581)
        // Channel choice is left entirely to NotificationBuilders.getBestChannelId.
        val bestChannelId = NotificationBuilders.getBestChannelId(context)
        BlockTracer2.end(31581)
        return bestChannelId
    }

    /**
     * 获取渠道ID
     *
     * @param context
     * @return
     */
    fun getPushChannelId(context: Context?): String? {
        BlockTracer2.start(31582)
        // Stays null for a null context or below Android 8.0. The loop never breaks, so the last
        // matching channel wins: with channels "push_a" then "System", "System" is returned.
        // Matching is a case-sensitive substring test, so "Push" alone does not match.
        var channelId: String? = null
        if (null == context) {
            BlockTracer2.end(31582)
            return null
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 从8.0开始，需要设置channel
            val channels = manager.notificationChannels
            for (nc in channels) {
                val id = nc.id
                if (id.contains("系统") || id.contains("System") || id.contains("PUSH") || id.contains(
                        "push"
                    )) {
                    channelId = id
                }
            }
        }
        BlockTracer2.end(31582)
        return channelId
    }

    /**
     * 获取渠道Importance
     *
     * @param context
     * @return
     */
    fun getPushChannelImportance(context: Context?): Int {
        BlockTracer2.start(31584)
        // Returns -1 for a null context, below Android 8.0 or when nothing matches. Unlike
        // getPushChannelId, "系统" is not tested here, so a channel matched only by that word gives
        // an id there but -1 here.
        var channelImportance = -1
        if (null == context) {
            BlockTracer2.end(31584)
            return channelImportance
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 从8.0开始，需要设置channel
            val channels = manager.notificationChannels
            for (nc in channels) {
                val id = nc.id
                if (id.contains("System") || id.contains("PUSH") || id.contains("push")) {
                    channelImportance = nc.importance
                }
            }
        }
        BlockTracer2.end(31584)
        return channelImportance
    }

    /**
     * 获取指定渠道的Importance
     *
     * @param context
     * @param channelId
     * @return
     */
    fun getChannelImportance(context: Context?, channelId: String?): Int {
        BlockTracer2.start(31583)
        // Ids are compared exactly, so a null channelId never matches and -1 is returned.
        var channelImportance = -1
        if (null == context) {
            BlockTracer2.end(31583)
            return channelImportance
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 从8.0开始，需要设置channel
            val channels = manager.notificationChannels
            for (nc in channels) {
                val id = nc.id
                if (id == channelId) {
                    channelImportance = nc.importance
                }
            }
        }
        BlockTracer2.end(31583)
        return channelImportance
    }

    /**
     * 修改设置通知
     *
     * @param context
     * @param requestCode
     */
    fun openNotificationSettings(context: Context?, requestCode: Int?): Boolean {
        BlockTracer2.start(31585)
        if (null == context) {
            BlockTracer2.end(31585)
            return false
        }
        var isOpen = false
        var localIntent: Intent? = null
        // Each API range gets the settings intent and extras that its platform version accepts.
        val currentApiVersion = Build.VERSION.SDK_INT
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            //8.0及以上跳转至应用通知设置
            localIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            localIntent.putExtra(
                "android.provider.extra.APP_PACKAGE",
                SystemUtil.getAppPackageName(context)
            )
        } else if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            localIntent.putExtra("app_package", SystemUtil.getAppPackageName(context))
            localIntent.putExtra("app_uid", context.applicationInfo.uid)
        } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            localIntent.addCategory(Intent.CATEGORY_DEFAULT)
            localIntent.data = Uri.parse("package:" + SystemUtil.getAppPackageName(context))
        } else {
            if (currentApiVersion >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                localIntent.addCategory(Intent.CATEGORY_DEFAULT)
                localIntent.data = Uri.fromParts("package", SystemUtil.getAppPackageName(context), null)
            } else if (currentApiVersion <= Build.VERSION_CODES.FROYO) {
                localIntent = Intent(Intent.ACTION_VIEW)
                localIntent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails"
                )
                localIntent.putExtra(
                    "com.android.settings.ApplicationPkgName",
                    SystemUtil.getAppPackageName(context)
                )
            }
        }
        // With MATCH_DEFAULT_ONLY, only activities accepting CATEGORY_DEFAULT count; an empty
        // result means nothing is started and false is returned.
        val resolveInfoList = context.packageManager.queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveInfoList.isNotEmpty()) {
            // A result is only requested when the caller is an Activity; any other context starts
            // it plainly, with FLAG_ACTIVITY_NEW_TASK added when the context is not an Activity.
            if (requestCode != null && context is Activity) {
                context.startActivityForResult(localIntent, requestCode)
            } else {
                if (context !is Activity) {
                    localIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(localIntent)
            }
            // True only means an activity was found and started, not that the user changed any
            // setting.
            isOpen = true
        }
        BlockTracer2.end(31585)
        return isOpen
    }

    /**
     * 发送通知，先下载图片，完成后再展示
     * @param context
     * @param message
     */
    fun sendNotification(context: Context?, message: NotificationMessage) {
        // Returns before the notification is posted, since posting happens later from the
        // listener's finish callback.
        BlockTracer2.start(31580)
        if (null == context) {
            LzPushLog.errorFormatted(TAG, "sendNotification error context == null")
            BlockTracer2.end(31580)
            return
        }
        if (!isValid(message)) {
            BlockTracer2.end(31580)
            return
        }
        // Urls are queued in the order body then channelName, and blank ones are skipped. A
        // message with neither url still reaches finish only if NotificationBitmapUtil calls it
        // for an empty list.
        val list: MutableList<String> = ArrayList()
        val body = message.body
        if (!body.isNullOrBlank()) {
            message.body?.let { list.add(it) }
        }
        if (!message.channelName.isNullOrBlank()) {
            list.add(message.channelName!!)
        }
        NotificationBitmapUtil.getBitmap(list,
            object : NotificationBitmapUtil.GetBitmapListResultListener {
                override fun success(url: String?, bitmap: Bitmap?) {
                    BlockTracer2.start(31552)
                    LzPushLog.debugFormatted(TAG, "download image success:url=$url")
                    // Exact, case-sensitive comparison decides which field receives the bitmap. A
                    // largeIcon already on the message is kept, while smallIcon is always
                    // overwritten by the channelName image.
                    if (url.equals(message.body, ignoreCase = false)) {
                        if (null == message.largeIcon) {
                            message.largeIcon = bitmap
                        }
                    }
                    if (url.equals(message.channelName, ignoreCase = false)) {
                        message.smallIcon = bitmap
                    }
                    BlockTracer2.end(31552)
                }

                // A failed download leaves the message's icon fields as they were. The
                // notification is still posted from finish.
                override fun fail(url: String?) {
                    BlockTracer2.start(31553)
                    LzPushLog.warnFormatted(TAG, "download image fail:url=$url")
                    BlockTracer2.end(31553)
                }

                // buildAndNotify runs once the listener reports finish, with whatever bitmaps were
                // stored by then.
                override fun finish() {
                    BlockTracer2.start(31554)
                    buildAndNotify(context, message)
                    BlockTracer2.end(31554)
                }
            })
        BlockTracer2.end(31580)
    }
}
