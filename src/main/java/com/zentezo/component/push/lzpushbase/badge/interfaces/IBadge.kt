package com.zentezo.component.push.lzpushbase.badge.interfaces

import android.app.Notification
import android.content.Context

/**
 * One launcher's way of showing the unread count on the app icon (BadgeImpl picks the one whose
 * isSupport answers true).
 */
interface IBadge {
    fun isSupport(context: Context?): Boolean

    fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean
}
