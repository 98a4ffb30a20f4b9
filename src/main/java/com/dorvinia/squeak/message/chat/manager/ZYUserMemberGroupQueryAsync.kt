/*
 * Batches user lookups for the messages of a guild chat. It collects user ids from a message list
 * plus the current user, keeps only ids not yet requested for that guild, and on an IO coroutine
 * sends one guild-member request and one identity-icon request for those new ids.
 * GuildMemberCallback writes display name, portrait and first member group into the territory user
 * cache. IdentityIconCallback stores each user's icon list as JSON in the private or chatroom icon
 * cache. The per-guild id list in userQueryCache prevents repeat requests until removeQueryCache
 * clears it.
 */
package com.dorvinia.squeak.message.chat.manager

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.SenderUserFacade
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatSystemTipMessage
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberBatch
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberBatch
import fm.zhiya.guild.protocol.service.ZyNetGuildMemberServiceClient
import fm.zhiya.user.protocol.request.RequestGetIdentityIconList
import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList
import fm.zhiya.user.protocol.service.ZyNetUserServiceClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ZYUserMemberGroupQueryAsync {
    private var TAG = "ZYUserMemberGroupQueryAsync"
    //记录查询的guildId和userId映射表
    private val userQueryCache = HashMap<String, MutableList<String>>()

    /**
     * Forgets which ids were already requested for a guild, so the next sync of that guild
     * requests every user again; an unknown guildId does nothing.
     */
    fun removeQueryCache(guildId: String) {
        if (userQueryCache[guildId] != null) {
            Logz.tag(TAG).d("removeQueryCache guildId = $guildId")
            userQueryCache.remove(guildId)
        }
    }

    /**
     * Example: with an empty record, messages from A, B, A and current uid C give one request for
     * [A, B, C]; a second call with the same messages finds all four ids recorded and sends
     * nothing.
     */
    fun syncMessageGuildMemberInfo(guildId: String, channelId: String, messageList: ArrayList<ChatBaseMessage>?) {
        // An empty guild id returns before any record is created or any request sent.
        if (guildId.isEmpty()) {
            return
        }
        //去重请求
        var guildList = userQueryCache[guildId]
        // The list is stored in the map before the coroutine starts, so the ids added inside the
        // coroutine go into the guild's record.
        if (guildList == null) {
            guildList = arrayListOf()
            userQueryCache[guildId] = guildList
        }
        // Runs on the IO dispatcher without waiting, so the caller returns before any id is
        // collected or sent.
        GlobalScope.launch(Dispatchers.IO) {
            val userIdList = arrayListOf<String>()
            messageList?.forEach {
                // A system tip takes the user from the first entry of joinInfo's userList; any
                // other message uses its sender's userId; a null anywhere in the chain skips the
                // message.
                val userId = when (it) {
                    is ChatSystemTipMessage -> {
                        it.getZYIM5Message()?.joinInfo?.userList?.get(0)?.userId
                    }
                    else -> it.userInfo?.userId
                } ?: return@forEach
                //添加历史列表中的用户id
                if (!guildList.contains(userId) && userId.isNotEmpty()) {
                    // Each id goes into both the request and the guild record, so an id repeated
                    // within one batch is also sent only once.
                    userIdList.add(userId)
                    guildList.add(userId)
                }
            }

            //用户id还未请求的话
            val currentUid = UserManager.currentUid.toString()
            if (currentUid.isNotEmpty() && !guildList.contains(currentUid)) {
                userIdList.add(currentUid)
                guildList.add(currentUid)
            }
            // Both requests share one id list; the member request is keyed by guildId and the icon
            // request by channelId.
            if (userIdList.isNotEmpty()) {
                Logz.tag(TAG).d("需要同步的批量用户id列表 = $userIdList")
                getGuildMemberBatch(guildId, userIdList)
                getChannelIdentityIconBatch(channelId, userIdList)
            }
        }
    }

    /**
     * The callback keeps guildId because the member response is cached under that guild.
     */
    private fun getGuildMemberBatch(guildId: String, userIds: List<String>) {
        ZyNetGuildMemberServiceClient().getGuildMemberBatch(RequestGetGuildMemberBatch(guildId, userIds, true),
                GuildMemberCallback(guildId))
    }

    private fun getChannelIdentityIconBatch(channelId: String, userIds: List<String>) {
        // Results arrive in IdentityIconCallback, which files them by the type the response
        // reports.
        ZyNetUserServiceClient().getIdentityIconBatch(
                RequestGetIdentityIconList(1, channelId, userIds),
                IdentityIconCallback())
    }

    /**
     * Turns a batch member response into per-guild cache entries, with extra handling for the
     * current user.
     */
    class GuildMemberCallback(private val guildId: String) : MethodCallback<ITResponse<ResponseGetGuildMemberBatch>?> {

        /**
         * Failures are only logged; the ids stay recorded as requested, so they are not retried
         * until removeQueryCache runs for the guild.
         */
        override fun onError(e: Exception?) {
            Logz.e("exception = ${e?.message}")
        }

        override fun onSuccess(o: ITResponse<ResponseGetGuildMemberBatch>?) {
            handleResponse(o as ITResponse<ResponseGetGuildMemberBatch>?)
        }

        fun handleResponse(response: ITResponse<ResponseGetGuildMemberBatch>?) {
            //缓存用户
            response?.data?.members?.forEach { member ->

                //自己则使用本地用户信息
                val isSelf = member.userId == UserManager.currentUid.toString()
                if (isSelf) {
                    // When self info is null, the server's portrait and nickname are kept
                    // unchanged.
                    SelfUserApiProxy.getSelfInfo()?.apply {
                        member.portraitUrl = portraitUrl
                        if (member.guildNickname.isNullOrEmpty()) {
                            // The account nickname fills in only when the server gave no guild
                            // nickname.
                            member.guildNickname = nickname
                        }
                    }
                }
                //用户基础信息
                val baseUserInfo = TerritoryBaseUserInfo(
                        member.userId,
                        if (member.isGuildNickname == true) member.guildNickname else member.nickname,
                        member.portraitUrl,
                        System.currentTimeMillis())
                // The name is guildNickname only when isGuildNickname is true (null counts as
                // false), otherwise the account nickname; the entry is stamped with the current
                // time.
                TerritoryUserApiProxy.updateChatRoomBaseUserInfo(guildId, baseUserInfo)

                //用户member
                if (!member.memberGroupList.isNullOrEmpty()) {
                    // Only the first group in memberGroupList is cached.
                    val group = member.memberGroupList!![0]
                    // A first group without a color writes nothing, neither member cache nor
                    // sender info.
                    if (!group.color.isNullOrEmpty()) {
                        val info = GuildFirstMemberGroupInfo(
                                group.color,
                                group.id,
                                group.name,
                                group.roleId,
                                group.type)
                        TerritoryUserApiProxy.updateChatRoomUserMember(
                                guildId,
                                TerritoryMemberGroupObject(
                                        member.userId,
                                        info,
                                        System.currentTimeMillis()
                                )
                        )
                        // For the current user the same group also goes into the chatroom sender
                        // info, so this user's own messages can show it.
                        if (isSelf) {
                            SenderUserFacade.updateChatroomSender(guildId,
                                    SenderInfoParamsValue.create()
                                            .setFirstMemberGroupInfo(info)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the identity icons from a batch response per user, and also as sender icons for the
     * current user.
     */
    class IdentityIconCallback : MethodCallback<ITResponse<ResponseGetIdentityIconList>?> {
        /**
         * Failures are only logged; the ids stay recorded as requested.
         */
        override fun onError(e: Exception?) {
            Logz.e("exception = ${e?.message}")
        }

        override fun onSuccess(o: ITResponse<ResponseGetIdentityIconList>?) {
            handleResponse(o as ITResponse<ResponseGetIdentityIconList>?)
        }

        fun handleResponse(response: ITResponse<ResponseGetIdentityIconList>?) {
            //缓存用户
            if (response?.code == 0) {
                response.data.members?.forEach { member ->

                    //是否自己
                    val isSelf = member.userId == UserManager.currentUid.toString()

                    // Type 0 writes the private-chat cache keyed by user alone, type 1 the
                    // chatroom cache keyed by the response's territory; any other type stores
                    // nothing.
                    when(response.data.type) {
                        // Icons are stored as a JSON string; null icons are stored as an empty
                        // string.
                        0 -> {
                            //私聊
                            TerritoryIdentityIconApiImpl.updatePrivateChatIdentityIconInfo(
                                    TerritoryIdentityIconBean(
                                            member.userId,
                                            member.icons?.let { GsonUtil.toJson(it) } ?: "",
                                            System.currentTimeMillis()
                                    )
                            )
                            //自己
                            if (isSelf) {
                                // The current user's own icons are wrapped into
                                // IdentityIconInfoBean; null icons pass null through.
                                ZYSenderIdentityIconApiImpl.updatePrivateChatSenderIdentityIcon(
                                        member.icons?.map {
                                            IdentityIconInfoBean(it)
                                        }
                                )
                            }
                        }
                        // The chatroom entry uses the territory from the response, not the
                        // channelId the request was built with.
                        1 -> {
                            //群聊
                            TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(
                                    response.data.territory,
                                    TerritoryIdentityIconBean(
                                            member.userId,
                                            member.icons?.let { GsonUtil.toJson(it) } ?: "",
                                            System.currentTimeMillis()
                                    )
                            )

                            //自己
                            if (isSelf) {
                                // Sender icons for the current user are keyed by the same
                                // territory as the cache entry above.
                                ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(
                                        response.data.territory,
                                        member.icons?.map {
                                            IdentityIconInfoBean(it)
                                        }
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}
