/*
 * Keeps the chatroom user cache in step with guild member data. One path caches a full snapshot of
 * a member; the other applies a change event to a MemberObject and then writes a rebuilt base-user
 * record. Every cached record is stamped with System.currentTimeMillis() as its version.
 * applyMemberChangeEvent edits the passed memberObject in place, so anyone holding that object
 * sees the new avatar and nickname fields.
 */
package com.dorvinia.squeak.message.chat.helper

import com.dorvinia.squeak.common.base.event2.GuildMemberInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfoCreator
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import fm.zhiya.guild.protocol.bean.MemberObject

/**
 * 群成员资料缓存工具类
 */
object GuildMemberCacheHelper {

    /**
     * 应用群成员资料变更通知
     */
    fun applyMemberChangeEvent(
        guildId: String?,
        memberObject: MemberObject?,
        event: GuildMemberInfo
    ) {
        // Without a guild id or member object nothing is changed or cached.
        guildId ?: return
        memberObject ?: return
        // 缓存群成员关键资料
        val baseUserInfo = TerritoryBaseUserInfo(
            userId = memberObject.userId,
            nickname = memberObject.guildNickname ?: memberObject.nickname,
            cardImage = memberObject.portraitUrl,
            version = System.currentTimeMillis()
        )
        // baseUserInfo starts from the member's state before the event, and each change key then
        // adjusts it. Unknown keys are ignored, and a null change map still writes the unchanged
        // snapshot. Keys are applied in map order, so a later NICKNAME or GUILD_NICKNAME entry
        // overwrites the nickname an earlier one set.
        event.changes?.keys?.forEach { changeType ->
            val value = event.guildNickname ?: ""
            when (changeType) {
                "AVATAR" -> {
                    // 更新头像
                    memberObject.portraitUrl = event.avatar ?: ""
                    // A null avatar in the event clears the portrait to an empty string, both on
                    // the member and in the cache.
                    baseUserInfo.cardImage = memberObject.portraitUrl
                }
                "NICKNAME" -> {
                    // 没有群昵称的时候更新通用昵称
                    if (memberObject.isGuildNickname == null || memberObject.isGuildNickname == false) {
                        // 没有设置群昵称
                        baseUserInfo.nickname = event.nickname
                        // memberObject.nickname is set here from event.nickname, keeping the
                        // current value when that is null.
                        memberObject.nickname = event.nickname ?: memberObject.nickname
                    }
                }
                "GUILD_NICKNAME" -> {
                    // The cached nickname follows the guild nickname only when the event belongs
                    // to this guild. An empty value falls back to the member's general nickname.
                    if (guildId == event.guildId) {
                        // 设置群昵称
                        baseUserInfo.nickname = value.ifEmpty { memberObject.nickname }
                    }
                    // The member flags are updated even when the guild ids differ. For example, a
                    // null event.guildNickname gives value "", so isGuildNickname becomes false
                    // and guildNickname becomes "".
                    memberObject.isGuildNickname = value.isNotEmpty()
                    memberObject.guildNickname = value
                }
            }
        }

        // 更新房间用户关键信息
        TerritoryUserApiProxy.instance.updateChatRoomBaseUserInfo(guildId, baseUserInfo)
    }

    /**
     * 缓存群成员资料
     */
    fun cacheMemberInfo(guildId: String, memberObject: MemberObject) {
        // 缓存房间用户关键信息
        TerritoryUserApiProxy.instance.updateChatRoomBaseUserInfo(
            guildId,
            TerritoryBaseUserInfo(
                userId = memberObject.userId,
                nickname = memberObject.guildNickname ?: memberObject.nickname,
                cardImage = memberObject.portraitUrl,
                version = System.currentTimeMillis()
            )
        )
        // 缓存房间成员关键信息
        TerritoryUserApiProxy.instance.updateChatRoomUserMember(
            guildId,
            TerritoryMemberGroupObject(
                userId = memberObject.userId,
                firstMemberGroupInfo = if (memberObject.memberGroupList.isNullOrEmpty()) null
                else GuildFirstMemberGroupInfoCreator.obtain(memberObject.memberGroupList?.get(0)!!)
                ,
                version = System.currentTimeMillis()
            )
        )
    }
}
