/*
 * Tracks whether the join-text-channel permission is in each list and reports only changes.
 */
package com.dorvinia.squeak.message.chat.helper.joinpermission

import com.dorvinia.squeak.common.base.bean.GuildPermissionType

/**
 * 从权限列表中检测 JOIN_TEXT_CHANNEL 状态变化。
 *
 * 返回 1（允许）、2（禁止）或 3（无变化）。
 */
class PermissionChangeDetector {

    private var lastResult: Boolean? = null

    fun updateJoinTextChannel(permissions: List<String>): Int {
        val currentState = permissions.contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name)
        // The first call always reports, because null never equals a Boolean; for example, the
        // permission present twice gives 1, then 3.
        if (lastResult == currentState) return 3
        lastResult = currentState
        return if (currentState) 1 else 2
    }

    fun getLastResult(): Boolean? = lastResult
}
