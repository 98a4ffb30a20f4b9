/*
 * Handles the reply to a guild member lookup for one user in one chat room. It writes the member's
 * display name and portrait, and optionally the first member group, into the territory caches.
 * When the looked-up user is the session's own user, the room's sender cache is refreshed too. The
 * optional callback runs last, only after a successful reply that carries a member; errors are
 * only logged.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.SenderUserFacade
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfoCreator
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

import fm.zhiya.guild.protocol.bean.MemberObject
import fm.zhiya.guild.protocol.response.ResponseGetGuildMember

class GuildMemberCallback internal constructor(
    private val chatRoomId: String,
    private val userId: String,
    private val withMemberGroup: Boolean,
    private val callback: ((member: MemberObject) -> Unit)?
) : MethodCallback<ITResponse<ResponseGetGuildMember>> {

    override fun onSuccess(it: ITResponse<ResponseGetGuildMember>?) {
        handleResponse(it)
    }

    override fun onError(e: Exception) {
        Logz.e(e.message)
    }

    private fun handleResponse(
        response: ITResponse<ResponseGetGuildMember>?
    ) {
        // A null reply or any nonzero code ends handling silently, so the caches stay untouched
        // and the callback is not invoked.
        if (response == null || response.code != 0) return
        val member = response.data.member ?: return
        // The guild nickname wins over the plain nickname, and the current time stamps the cache
        // entry.
        TerritoryUserApiProxy.updateChatRoomBaseUserInfo(
            chatRoomId,
            TerritoryBaseUserInfo(
                userId,
                member.guildNickname ?: member.nickname,
                member.portraitUrl,
                System.currentTimeMillis()
            )
        )
        // Only the first entry of the member group list is stored; an empty or null list stores a
        // null group.
        if (withMemberGroup) {
            TerritoryUserApiProxy.updateChatRoomUserMember(
                chatRoomId,
                TerritoryMemberGroupObject(
                    userId,
                    if (member.memberGroupList?.isNotEmpty() == true) {
                        GuildFirstMemberGroupInfoCreator.obtain(member.memberGroupList?.get(0)!!)
                    } else {
                        null
                    },
                    System.currentTimeMillis()
                )
            )
        }
        // If no user is found for the session uid, the right side becomes the string "null", so
        // the sender update is skipped.
        if (userId == UserManager.getUserByUid(ZySessionDbHelper.getSession().sessionUid)?.id.toString()) {
            SenderUserFacade.updateChatroomSender(
                chatRoomId,
                SenderInfoParamsValue.create().setMember(member)
            )
        }
        callback?.invoke(member)
    }
}
