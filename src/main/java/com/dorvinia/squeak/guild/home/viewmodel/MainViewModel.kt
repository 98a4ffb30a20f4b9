/*
 * Fetches user profiles and per-channel identity icons from the server and copies the results into
 * local caches. getUserInfo sends a protobuf request through a coroutine and hands a successful
 * response to syncUserInfoToDB, which updates the session, the user store, the chat caches and the
 * event bus. getChannelIdentityIconBatch sends a thrift request whose result arrives in
 * IdentityIconCallback, which sorts each member's icons into the private-chat or chat-room caches.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.event2.GuildMemberInfo
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import fm.zhiya.user.protocol.request.RequestGetIdentityIconList
import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList
import fm.zhiya.user.protocol.service.ZyNetUserServiceClient
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel() {

    var slideLiveData: MutableLiveData<Float> = MutableLiveData()

    var miniBarShowLiveData: MutableLiveData<Float> = MutableLiveData()

    /**
     * 获取频道身份图标
     */
    fun getChannelIdentityIconBatch(territory: String, userIds: List<String>, type: Int = 0) {
        // This call returns at once and does not block. The result goes only to
        // IdentityIconCallback, which handles type 0 as private chat and type 1 as chat room, and
        // ignores any other type value.
        ZyNetUserServiceClient().getIdentityIconBatch(
            RequestGetIdentityIconList(
                type,
                territory,
                userIds
            ),
            IdentityIconCallback()
        )
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(
        userID: Long,
        userMD5: String
    ) {
        // onError is empty, so a failed request changes no cached data and shows the user nothing.
        commonRequestInScope(viewModelScope, request = {
            sendRequestUserInfo(
                userID,
                userMD5
            )
        }, onError = {}, onSuccess = {
            if (it.hasPrompt()) {
                // The prompt is shown whatever rcode says, so a failed request can still show a
                // message.
                PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
            }
            if (it.rcode == 0) {
                // Only rcode 0 writes the user to local storage and caches.
                syncUserInfoToDB(it)

            }
        })

    }


    /**
     * The request builder is sent empty at this point; UserInfoRequestConsumer fills in the
     * header, id and md5 through lazySetParam.
     */
    private fun sendRequestUserInfo(userId: Long, userMd5: String): Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder?> {
        val requestBuilder = ZYUserBusinessPtlbuf.RequestUserInfo.newBuilder()
        val responseBuilder = ZYUserBusinessPtlbuf.ResponseUserInfo.newBuilder()
        val requestTask = PBCoTask(
            requestBuilder,
            responseBuilder
        )
        requestTask.setOP(21249)
        requestTask.lazySetParam(UserInfoRequestConsumer(userId, userMd5))
        return requestTask.sendAsync()
    }

    private fun syncUserInfoToDB(result: ZYUserBusinessPtlbuf.ResponseUserInfo.Builder) {
        val user = User(result.user)
        // A session uid of 0 means no owner is set yet, so the fetched user takes the session. For
        // example, with session uid 0 and user.id 42, the uid becomes 42, the next check matches,
        // and the nickname is stored.
        if (ZySessionDbHelper.getSession().sessionUid == 0L) {
            ZySessionDbHelper.getSession().setSessionUid(user.id)
        }
        if (ZySessionDbHelper.getSession().sessionUid == user.id) {
            ZySessionDbHelper.getSession().setValue(10, user.nickname)
        }
        // The user is saved before the lookup further down that reads users by the session uid.
        UserManager.saveUser(user)
        if (CurrentUserChecker.isCurrentUser(user.id.toString())) {
            SelfUserApiProxy.updateSelfInfo()
        }
        // Every fetched user refreshes the private-chat user cache, whether or not it is the
        // current user. The current time is used as the entry's timestamp.
        TerritoryUserApiProxy.updatePrivateChatUserInfo(
            TerritoryBaseUserInfo(
                user.id.toString(),
                user.nickname,
                user.cardImage,
                System.currentTimeMillis()
            )
        )
        val requestID = user.id
        val currentUser = UserManager.getUserByUid(ZySessionDbHelper.getSession().sessionUid)
        // The nickname event is posted only when the session user is found in the store and is the
        // user just fetched. If the lookup returns null, no event is posted.
        if (currentUser != null && requestID == currentUser.id) {
            EventBus.getDefault()
                .post(
                    GuildMemberInfo.create().setNickname(
                        user.nickname
                    )
                )
        }
    }

    /**
     * Supplies the request fields when PBCoTask asks for them. Because of t!!, a null builder
     * throws instead of sending an incomplete request.
     */
    private class UserInfoRequestConsumer(private val userId: Long, private val userMd5: String) : Consumer<ZYUserBusinessPtlbuf.RequestUserInfo.Builder?> {
        override fun accept(t: ZYUserBusinessPtlbuf.RequestUserInfo.Builder?) {
            fillRequest(t!!)
        }

        private fun fillRequest(builder: ZYUserBusinessPtlbuf.RequestUserInfo.Builder) {
            // Each request gets a new header from RequestHeaderFactory.
            builder.setHead(RequestHeaderFactory.buildHead())
                .setUserId(userId)
                .setUserMd5(userMd5)
        }
    }


    private class IdentityIconCallback : MethodCallback<ITResponse<ResponseGetIdentityIconList>> {
        override fun onSuccess(response: ITResponse<ResponseGetIdentityIconList>?) {
            handleIdentityIconList(response)
        }

        override fun onError(e: Exception?) {
            Logz.e("exception = ${e?.message}")
        }

        private fun handleIdentityIconList(response: ITResponse<ResponseGetIdentityIconList>?) {
            // A null response or a nonzero code leaves every icon cache unchanged.
            if (response == null || response.code != 0) {
                return
            }
            val members = response.data.members
            // A null member list is skipped and nothing is cached.
            members?.let {
                members.forEach {
                    // The ids are compared as strings, so the numeric current uid is turned into a
                    // string first.
                    val isSelf = it.userId == UserManager.getCurrentUid().toString()
                    if (response.data.type == 0) { //私聊
                        // When a member has null icons, an empty string is stored, so a member
                        // with no icons still gets a cache entry with a fresh timestamp.
                        TerritoryIdentityIconApiImpl.updatePrivateChatIdentityIconInfo(
                            TerritoryIdentityIconBean(
                                it.userId, it.icons?.let { icons -> GsonUtil.toJson(icons) } ?: "", System.currentTimeMillis()
                            )
                        )
                        if (isSelf) {
                            // The sender icon cache is updated only for the current user. If that
                            // user has null icons, null is passed to it.
                            ZYSenderIdentityIconApiImpl.updatePrivateChatSenderIdentityIcon(
                                it.icons?.map { iconObject -> IdentityIconInfoBean(iconObject) }
                            )
                        }

                    } else if (1 == response.data.type) { //房聊
                        // Room entries are stored under the territory returned in the response,
                        // not the territory sent in the request.
                        TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(
                            response.data.territory, TerritoryIdentityIconBean(
                                it.userId, it.icons?.let { icons -> GsonUtil.toJson(icons) } ?: "", System.currentTimeMillis()
                            )
                        )
                        if (isSelf) {
                            ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(
                                response.data.territory, it.icons?.map { iconObject -> IdentityIconInfoBean(iconObject) }
                            )
                        }
                    }
                }
            }
        }
    }
}
