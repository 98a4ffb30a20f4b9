/*
 * Maps numeric online-status codes to string and drawable resource ids for display. onlineStates
 * fixes the order of the codes, and each resource array holds the entry for the code at the same
 * index, so lookups scan onlineStates and read that position. isOwn switches to the own-profile
 * arrays, which differ only at the invisible slot. Unknown codes yield an empty string, null or
 * -1.
 */
package com.dorvinia.squeak.usermodule.mine.util

import com.dorvinia.squeak.common.base.utils.kt.extention.toResString
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.mine.onlinestatus.MineOnlineStatusBean

object OnlineStatusUtil {
    /**
     * 在线状态 - 在线
     */
    const val ONLINE_STATUS_ONLINE = 1

    /**
     * 在线状态 - 隐身
     */
    const val ONLINE_STATUS_INVISIBLE = 0

    /**
     * 在线状态 - 勿扰
     */
    private const val ONLINE_STATUS_DO_NOT_DISTURB = 2

    /**
     * 在线状态 - 离开
     */
    var ONLINE_STATUS_LEAVE = 3
        private set

    /**
     * This order (online, leave, invisible, do-not-disturb) binds every resource array below;
     * reordering one without the others pairs codes with wrong resources. The lazy initializer
     * reads ONLINE_STATUS_LEAVE once, on first use.
     */
    private val onlineStates by lazy {
        intArrayOf(
            ONLINE_STATUS_ONLINE, ONLINE_STATUS_LEAVE, ONLINE_STATUS_INVISIBLE,
            ONLINE_STATUS_DO_NOT_DISTURB,
        )
    }

    private val statusStrIds by lazy {
        intArrayOf(
            R.string.user_online_status_online, R.string.user_online_status_leave,
            R.string.user_online_status_invisible, R.string.user_online_status_do_not_disturb
        )
    }

    private val statusIconIds by lazy {
        intArrayOf(
            R.drawable.ic_online_status_online, R.drawable.ic_online_status_leave,
            R.drawable.ic_online_status_invisible, R.drawable.ic_online_status_not_disturb
        )
    }

    private val ownStatusIconIds by lazy {
        intArrayOf(
            R.drawable.ic_online_status_online, R.drawable.ic_online_status_leave,
            R.drawable.ic_online_status_invisible_oneself, R.drawable.ic_online_status_not_disturb
        )
    }

    private val ownStatusStrIds by lazy {
        intArrayOf(
            R.string.user_online_status_online,
            R.string.user_online_status_leave,
            R.string.user_online_status_invisible_own,
            R.string.user_online_status_do_not_disturb
        )
    }

    /**
     * Example: code 0 matches index 2, so isOwn true picks user_online_status_invisible_own and
     * false picks user_online_status_invisible, then passes it to toResString.
     */
    fun getOnlineStatusStr(onlineStatus: Int, isOwn: Boolean = false): String {
        onlineStates.forEachIndexed { index, i ->
            if (onlineStatus == i) {
                return if (isOwn) {
                    ownStatusStrIds[index]
                } else {
                    statusStrIds[index]
                }.toResString()
            }
        }

        // Reached for a code not in onlineStates, such as 5.
        return ""
    }

    /**
     * Unlike the other lookups, isOwn defaults to true here.
     */
    fun getOnlineStatusByStatus(onlineStatus: Int, isOwn: Boolean = true): MineOnlineStatusBean? {
        onlineStates.forEachIndexed { index, i ->
            if (onlineStatus == i) {
                return MineOnlineStatusBean(
                    status = i,
                    icon = if (isOwn) {
                        ownStatusIconIds[index]
                    } else {
                        statusIconIds[index]
                    },
                    strId = if (isOwn) {
                        ownStatusStrIds[index]
                    } else {
                        statusStrIds[index]
                    }
                )
            }
        }

        return null
    }

    fun getOnlineStatusIcon(onlineStatus: Int, isOwn: Boolean = false): Int {
        onlineStates.forEachIndexed { index, i ->
            if (onlineStatus == i) {
                return if (isOwn) {
                    ownStatusIconIds[index]
                } else {
                    statusIconIds[index]
                }
            }
        }

        // -1 marks an unmatched code rather than a drawable id.
        return -1
    }

    /**
     * Builds one bean per code in onlineStates order, always with own-profile resources, giving
     * four entries.
     */
    fun getOwnOnlineStatusList(): List<MineOnlineStatusBean> {
        return onlineStates.mapIndexed { index, i ->
            MineOnlineStatusBean(
                status = i,
                icon = ownStatusIconIds[index],
                strId = ownStatusStrIds[index]
            )
        }
    }
}
