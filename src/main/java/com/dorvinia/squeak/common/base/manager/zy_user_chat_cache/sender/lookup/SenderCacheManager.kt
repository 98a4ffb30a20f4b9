/*
 * Caches the SenderInfo used for sending: one entry for private chat and one per guild and user
 * pair. Entries are built lazily from UserManager and changed in place by the update methods.
 * Every lookup needs an open session first, then runs checkUserChanged, which drops both caches
 * when the user id differs from the last one seen. An update fetches or builds the entry and then
 * sets only the fields flagged by the params' data keys, so an update that finds no entry changes
 * nothing.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.lookup

import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.unique.UniqueKeyUtil
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfoCreator
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import java.util.concurrent.ConcurrentHashMap

class SenderCacheManager {
    /** 私聊发送者信息 */
    private var privateSenderInfo: SenderInfo? = null

    private var currentUserId: String? = null

    /** 群聊发送者信息*/
    private val guildSenderCache = ConcurrentHashMap<String, SenderInfo>()

    private fun checkUserChanged(userId: String) {
        if (currentUserId != null && currentUserId != userId) {
            clearCache()
        }
        currentUserId = userId
    }

    private fun buildSenderInfo(userId: String): SenderInfo? {
        // userId must parse as a Long. An unknown user gives null, and nothing gets cached.
        val user = UserManager.getUserByUid(userId.toLong()) ?: return null
        return SenderInfo(user.id.toString(), user.nickname, user.cardImage)
    }

    private fun clearCache() {
        privateSenderInfo = null
        guildSenderCache.clear()
    }

    /** key: 0 昵称, 1 头像, 2 成员信息, 3 是否群昵称, 4 首个身份组 */
    private fun applyParams(info: SenderInfo?, value: SenderInfoParamsValue) {
        info ?: return
        // Only the keys present are applied, and keys other than 0 to 4 are ignored. Example: keys
        // {0, 4} set nickname and memberGroupInfo and leave the portrait untouched.
        for (key in value.data.keys) {
            when (key) {
                0 -> info.nickname = value.nickname
                1 -> info.portraitUrl = value.portrait
                // A null member skips this key. An empty group list sets memberGroupInfo to null.
                2 -> value.member?.let { member ->
                    val groupInfo = member.memberGroupList
                        ?.takeIf { it.isNotEmpty() }
                        ?.get(0)
                        ?.let { GuildFirstMemberGroupInfoCreator.obtain(it) }
                    info.nickname = member.guildNickname
                    info.portraitUrl = member.portraitUrl
                    info.guildNickname = member.isGuildNickname == true
                    info.memberGroupInfo = groupInfo
                }

                3 ->
                    info.guildNickname = value.isSetGuildName == true

                4 ->
                    info.memberGroupInfo = value.firstMemberGroupInfo
            }
        }
    }

    fun getGuildSenderInfo(guildId: String, userId: String): SenderInfo? {
        if (!ZySessionDbHelper.getSession().hasSession()) return null
        checkUserChanged(userId)
        val key = UniqueKeyUtil.buildUniqueKey(guildId, userId)
        // After a failed build nothing is stored, so the next call tries the lookup again.
        if (guildSenderCache[key] == null) {
            val newInfo = buildSenderInfo(userId)
            if (newInfo != null) {
                guildSenderCache[key] = newInfo
            }
        }
        return guildSenderCache[key]
    }

    fun getPrivateSenderInfo(userId: String): SenderInfo? {
        if (!ZySessionDbHelper.getSession().hasSession()) return null
        checkUserChanged(userId)
        // A failed build leaves this null, so the lookup runs again on the next call.
        if (privateSenderInfo == null) {
            privateSenderInfo = buildSenderInfo(userId)
        }
        return privateSenderInfo
    }

    fun updateGuildSender(guildId: String, userId: String, data: SenderInfoParamsValue) {
        // Mutates the cached object itself, so earlier results from getGuildSenderInfo see the
        // change.
        applyParams(getGuildSenderInfo(guildId, userId), data)
    }

    fun updatePrivateSender(userId: String, data: SenderInfoParamsValue) {
        applyParams(getPrivateSenderInfo(userId), data)
    }
}
