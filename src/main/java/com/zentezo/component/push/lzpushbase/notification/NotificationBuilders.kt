/*
 * Builds NotificationCompat builders for push messages in a few fixed layouts: plain text,
 * expanded text, a bitmap shown as the large icon, and a big picture, or a mix chosen field by
 * field through NotificationParams. Every public builder starts from buildBaseBuilder, which picks
 * a channel through getBestChannelId and applies the shared defaults. Each variant then adds
 * title, text, icon and style on top. On Android O and later, getBestChannelId also creates the
 * default channel the first time it finds that channel missing. Callers get back a builder, not a
 * posted notification, so they can still change it before building.
 */
package com.zentezo.component.push.lzpushbase.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zentezo.component.push.lzpushbase.R
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil

object NotificationBuilders {

    /**
     * Starts from the base builder and adds a BigTextStyle, so the expanded view shows bigText
     * while the collapsed view shows content.
     */
    fun createBigTextBuilder(
        context: Context,
        intent: PendingIntent,
        title: String,
        content: String,
        bigText: String
    ): NotificationCompat.Builder {
        val builder = createBaseBuilder(context, intent)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
        return builder
    }

    fun createSmallIconBuilder(
        context: Context,
        intent: PendingIntent,
        title: String,
        content: String,
        smallIcon: Bitmap
    ): NotificationCompat.Builder {
        // The smallIcon bitmap is passed to setLargeIcon. The small status-bar icon still comes
        // only from the base builder.
        var builder = createNormalBuilder(context, intent, title, content)
            .setLargeIcon(smallIcon)
        return builder
    }

    fun createNormalBuilder(
        context: Context,
        intent: PendingIntent,
        title: String,
        content: String
    ): NotificationCompat.Builder {
        val builder = createBaseBuilder(context, intent)
            .setContentTitle(title)
            .setContentText(content)
        return builder
    }

    /**
     * Layers a BigTextStyle on top of createSmallIconBuilder, so the bitmap stays as the large
     * icon.
     */
    fun createSmallIconBigTextBuilder(
        context: Context,
        intent: PendingIntent,
        title: String,
        content: String,
        smallIcon: Bitmap,
        bigText: String
    ): NotificationCompat.Builder {
        var builder = createSmallIconBuilder(context, intent, title, content, smallIcon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
        return builder
    }

    /**
     * Passing null to bigLargeIcon clears the large icon in the expanded view, so only bigPic is
     * shown when the notification is opened.
     */
    fun createSmallIconBigPictureBuilder(
        context: Context,
        intent: PendingIntent,
        title: String,
        content: String,
        smallIcon: Bitmap,
        bigPic: Bitmap
    ): NotificationCompat.Builder {
        var builder = createSmallIconBuilder(context, intent, title, content, smallIcon)
            .setStyle(NotificationCompat.BigPictureStyle()
                .bigPicture(bigPic).bigLargeIcon(null))
        return builder
    }
    /**
     * Same as createSmallIconBigPictureBuilder but without a large icon in the collapsed view.
     */
    fun createNormalBigPictureBuilder(
        context: Context, intent: PendingIntent, title: String,
        content: String, bigPic: Bitmap
    ): NotificationCompat.Builder {
        var builder = createNormalBuilder(context, intent, title, content)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPic).bigLargeIcon(null)
            )
        return builder
    }

    /**
     * Returns the id of the channel with the highest importance, creating the
     * default channel first if it does not exist yet.
     */
    fun getBestChannelId(context: Context?): String {
        // This id is returned when context is null, when the device is below Android O, or when no
        // existing channel has an importance above 0.
        var bestId = "lz_channel_default"
        if (context != null) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O, so older devices skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var bestImportance = 0
                var hasDefaultChannel = false
                val channels = nm.notificationChannels
                for (info in channels) {
                    val id = info.id
                    if (id == "lz_channel_default") {
                        hasDefaultChannel = true
                    }
                    val importance = info.importance
                    // The comparison is strict, so among channels tied at the top importance the
                    // first one listed wins. For example, channels A (3), B (4) and C (4) give B.
                    if (importance > bestImportance) {
                        bestId = id
                        bestImportance = importance
                    }
                }

                // bestId was already chosen from the channels that existed before this point, so a
                // default channel created here affects only later calls.
                if (!hasDefaultChannel) {
                    val channelId = "lz_channel_default"
                    val channelName = context.getString(R.string.lz_push_channel_name)
                    val notificationChannel = NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )

                    if(notificationChannel.canBypassDnd()){
                        notificationChannel.setBypassDnd(true)
                    }
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET)
                    notificationChannel.shouldShowLights()
                    notificationChannel.enableLights(true)
                    if(notificationChannel.canShowBadge()){
                        notificationChannel.setShowBadge(true)
                    }
                    notificationChannel.enableVibration(true)
                    nm.createNotificationChannel(notificationChannel)
                    LzPushLog.debugFormatted(
                        "PushNotificationManager",
                        "getBestChannelId：create channelId=" + channelId
                    )
                }
                // Both exits return bestId. If no channel had an importance above 0, bestId is
                // still the default id.
                if (bestImportance != 0) {
                    return bestId
                }
            }
        }
        return bestId
    }


    /**
     * Every public builder goes through here, so all of them get non-ongoing behaviour.
     */
    private fun createBaseBuilder(
        context: Context,
        intent: PendingIntent
    ): NotificationCompat.Builder {
        return buildBaseBuilder(context, intent, false)
    }


    private fun buildBaseBuilder(
        context: Context,
        intent: PendingIntent,
        isOngiong: Boolean
    ): NotificationCompat.Builder {
        // The channel is looked up on every build, so a channel with higher importance created
        // elsewhere changes where later notifications go.
        var builder =
            NotificationCompat.Builder(context, getBestChannelId(context))
        // If the icon lookup throws or returns 0, the failure is only logged and the builder is
        // returned without a small icon.
        try {
            val iconId = SystemUtil.getAppIcon(context)
            if (iconId != 0) {
                builder.setSmallIcon(iconId)
            }
        } catch (e: Exception) {
            LzPushLog.warnThrowable(e)
        }
        builder
            .apply {
                if (isOngiong) {
                    setAutoCancel(false)
                    setOngoing(true)
                } else {
                    setAutoCancel(true)
                    setOngoing(false)
                }
            }
            .apply {
                // This block runs after the ongoing branch, so its setAutoCancel(true) is the
                // value that remains. The HIGH priority affects ordering only below Android O,
                // where channel importance does not apply.
                setContentIntent(intent)
                    .setOnlyAlertOnce(false)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .priority = NotificationCompat.PRIORITY_HIGH
            }
        return builder
    }

    /**
     * A null field, or a number left at 0, leaves the matching builder setting as the base builder
     * has it.
     */
    class NotificationParams {
        var smallIcon: Int? = null
        var largeIcon: Bitmap? = null
        var bigPicture: Bitmap? = null
        var bigText: String? = null
        var number: Int = 0
        var group: String? = null
        var sound: Uri? = null
    }

    /**
     * Applies the params one field at a time over the base builder. The call order decides which
     * setting wins when fields compete.
     */
    fun createFromParams(
        context: Context,
        intent: PendingIntent,
        title: String,
        content: String,
        build: NotificationParams
    ): NotificationCompat.Builder {
        val builder = createBaseBuilder(context, intent)
            .apply {
                setContentTitle(title)
                setContentText(content)
            }
        // A positive resource id replaces the app icon set by the base builder. Zero or negative
        // values are ignored.
        build.smallIcon?.let {
            if (it > 0) {
                builder.setSmallIcon(it)
            }
        }

        // Here the picture itself is also used as the large icon of the expanded view.
        build.bigPicture?.let {
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(it).bigLargeIcon(it)
            )
        }
        build.largeIcon?.let {
            builder.setLargeIcon(it)
        }
        // setStyle replaces any earlier style, so when both bigPicture and bigText are set, the
        // text style is the one kept.
        build.bigText?.let {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(it))
        }

        build.sound?.let {
            builder.setSound(it)
        }

        // Grouping is applied only on API 20 and above. On older devices the group field is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            build.group?.let {
                builder.setGroup(it)
            }
        }
        // Always called, so the default number of 0 is set explicitly on the builder.
        builder.setNumber(build.number)
        return builder
    }

}
