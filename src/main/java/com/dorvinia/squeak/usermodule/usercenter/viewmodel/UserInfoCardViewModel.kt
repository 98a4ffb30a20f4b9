/*
 * Backs a user info card by fetching identity icons, a guild member's title groups, a user's
 * profile, the current user's audited profile and a user's signature. Results reach the UI through
 * the LiveData fields or through caller callbacks. Successful responses are also written into the
 * private-chat and chatroom user caches and the sender caches. For chatroom identity icons,
 * Flutter is notified as well. The methods are independent and need no call order, but the
 * LiveData fields keep their last value between calls.
 */
package com.dorvinia.squeak.usermodule.usercenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.FlutterIdentityIconTransferBean
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.event.index.UserInfoHolder
import com.dorvinia.squeak.common.base.flutter.channel.FlutterToNativeHandler2
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.SenderUserFacade
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfoCreator
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import fm.zhiya.guild.protocol.bean.MemberGroupObject
import fm.zhiya.guild.protocol.bean.MemberObject
import fm.zhiya.guild.protocol.request.RequestGetGuildMember
import fm.zhiya.guild.protocol.response.ResponseGetGuildMember
import fm.zhiya.guild.protocol.service.ZyNetGuildMemberServiceClient
import fm.zhiya.user.protocol.bean.IdentityIconMemberObject
import fm.zhiya.user.protocol.request.RequestGetIdentityIconList
import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList
import fm.zhiya.user.protocol.service.ZyNetUserServiceClient
import org.greenrobot.eventbus.EventBus

class UserInfoCardViewModel : BaseViewModel() {

    /**
     * Posted by requestMemberGroup. It gets an empty list when there is no guild id. It is left
     * unchanged when the member has no group list or the request fails.
     */
    val mMemberGroupLiveData = MutableLiveData<List<MemberGroupObject>>()
    /**
     * Set only when the guild member request returns code 0 with a non-null member.
     */
    val mMemberObjectLiveData = MutableLiveData<MemberObject>()
    val mOnlineStatusLiveData = MutableLiveData<Boolean>()
    /**
     * Receives response.data.members as-is, so observers may get null when the server sends no
     * members.
     */
    val mIdentityIconLiveData = MutableLiveData<List<IdentityIconMemberObject>?>()

    /**
     * The cache branches read the type from the response, not from the type argument. Type 0
     * writes private-chat caches, type 1 writes chatroom caches, and any other type only updates
     * the LiveData.
     */
    fun getIdentityIconBatch(type: Int, territory: String, userId: List<String>) {
        launchCommonNetWrapper<ResponseGetIdentityIconList>(viewModelScope, {
            ZyNetUserServiceClient().getIdentityIconBatch(RequestGetIdentityIconList(type, territory, userId), it)
        }, { response ->
            //提示语处理
            response?.data?.prompt?.let {
                PromptUtil.getInstance().showLegacyPrompt(it)
            }
            // A null response or a non-zero code leaves the LiveData and all caches untouched.
            if (response?.code == 0) {
                mIdentityIconLiveData.value = response.data.members

                //身份信息数据入缓存
                val data = response.data
                response.data.members?.forEach {
                    // The comparison is between strings, so a current uid of 123L matches only the
                    // userId "123".
                    val isCurrentUser = it.userId == UserManager.getCurrentUid().toString()
                    // Icons are stored as JSON, or as an empty string when null, with the current
                    // time as the cache timestamp.
                    when(data.type) {
                        //私聊
                        0 -> {
                            //更新私聊身份信息数据
                            TerritoryIdentityIconApiImpl.updatePrivateChatIdentityIconInfo(
                                TerritoryIdentityIconBean(
                                    it.userId,
                                    it.icons?.let { icons ->
                                        GsonUtil.toJson(icons)
                                    } ?: "", System.currentTimeMillis()
                                )
                            )

                            //更新私聊发送身份信息
                            if (isCurrentUser) {
                                // Only the logged-in user's own icons go into the private-chat
                                // sender cache.
                                ZYSenderIdentityIconApiImpl.updatePrivateChatSenderIdentityIcon(
                                    it.icons?.map {
                                        IdentityIconInfoBean(it)
                                    })
                            }
                        }
                        //群聊
                        1 -> {
                            //更新群聊身份信息数据
                            TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(
                                territory,
                                TerritoryIdentityIconBean(
                                    it.userId,
                                    it.icons?.let { icons ->
                                        GsonUtil.toJson(icons)
                                    } ?: "", System.currentTimeMillis()
                                )
                            )

                            //更新群聊发送身份信息
                            if (isCurrentUser) {
                                // The chatroom sender cache is keyed by the territory from the
                                // response. The territory info cache above uses the territory
                                // argument instead.
                                ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(response.data.territory,
                                    it.icons?.map {
                                        IdentityIconInfoBean(it)
                                    })
                            }
                        }
                    }
                }

                //通知flutter刷新
                if (1 == data.type) {
                    //群聊场景
                    val identityIconBeanList =
                        data.members?.map {
                            // Each member is mapped with the request's territory, the response's
                            // type and a single fresh timestamp.
                            FlutterIdentityIconTransferBean.FlutterIdentityIconBean(
                                it.userId,
                                territory,
                                response.data.type,
                                it.icons?.map {
                                    IdentityIconInfoBean(it)
                                },
                                System.currentTimeMillis()
                            )
                        }
                    //群聊情况下，请求到用户身份信息后通知flutter更新
                    val flutterBean = FlutterIdentityIconTransferBean(identityIconBeanList)
                    // Sent only in the chatroom case. If members is null, the bean carries a null
                    // list.
                    FlutterToNativeHandler2.notifyIdentityIconUpdate(flutterBean)
                }
            }
        })
    }

    /**
     * The request is skipped entirely for anyone but the logged-in user. Request errors are
     * ignored, so the sender cache keeps its previous values.
     */
    fun requestAuditUserSelfInfo(userId: Long){
        //不是当前登录用户，不请求
        if(!CurrentUserChecker.isCurrentUser(userId.toString())){
            return
        }
        // The user id, an empty string and 1 are passed to requestUserInfo as given.
        commonRequestWithViewModel(request = {ServiceLocator.UserServiceHolder.userModuleServiceKt.requestUserInfo(userId, "", 1)},
            onSuccess = { result ->
                //更新Sender信息
                if(result.hasPrompt()){
                    // The prompt is shown whether or not rcode is 0.
                    PromptUtil.getInstance().showPromptWithAppContext(result.prompt)
                }
                if(result.rcode == 0){
                    //用已审核的个人信息更新Sender信息缓存
                    SenderUserFacade.updatePrivateChatSender(SenderInfoParamsValue.create().setNickname(result.user.nickname).setPortrait(result.user.cardImage))
                }
            }, onError = {
                //请求失败时不处理
            })
    }

    //发送用户ID和当前群组ID，获取该用户在群组中的称号组信息
    fun requestMemberGroup(userId:String, guildId: String?) {
        // Null or empty guild ids post an empty list so observers clear their groups, and no
        // request is made.
        if(guildId.isNullOrEmpty()){
            mMemberGroupLiveData.postValue(mutableListOf())
            return
        }
        // Results arrive through the callback object. Only onSuccess touches the LiveData and the
        // caches.
        ZyNetGuildMemberServiceClient().getGuildMember(RequestGetGuildMember(guildId, userId, true), object : MethodCallback<ITResponse<ResponseGetGuildMember>?> {
            // Does nothing unless the code is 0 and the member is non-null.
            fun onGuildMemberResponse(response: ITResponse<ResponseGetGuildMember>?){
                if(response?.code == 0){
                    response.data.member?.let { member ->
                        member.memberGroupList?.let {
                            // A null group list is not posted, so the previous groups stay
                            // visible.
                            mMemberGroupLiveData.postValue(it)
                        }
                        // The cached name prefers guildNickname and falls back to nickname when it
                        // is null.
                        mMemberObjectLiveData.value = member
                        //更新群成员基础信息数据
                        TerritoryUserApiProxy.updateChatRoomBaseUserInfo(guildId, TerritoryBaseUserInfo(
                            userId,
                            member.guildNickname?:member.nickname,
                            member.portraitUrl,
                            System.currentTimeMillis()
                        ))
                        //更新群成员群标签数据
                        TerritoryUserApiProxy.updateChatRoomUserMember(guildId, (TerritoryMemberGroupObject(
                            userId,
                            //取第一个称号组信息存到缓存中
                            if (!member.memberGroupList.isNullOrEmpty()) {
                                // Only the first title group is cached. For an empty or null list,
                                // null is stored.
                                GuildFirstMemberGroupInfoCreator.obtain(member.memberGroupList?.get(0)!!)
                            } else null,
                            System.currentTimeMillis()
                        )))

                        //当前登录用户时更新群聊Sender信息
                        if(userId == UserManager.getUserByUid(ZySessionDbHelper.getSession().sessionUid)?.id.toString()){
                            // The current user is found through the session uid. If that lookup
                            // returns null, the id string becomes "null" and does not match a real
                            // user id.
                            SenderUserFacade.updateChatroomSender(
                                guildId,
                                SenderInfoParamsValue.create().setMember(member))
                        }
                    }
                }
            }

            override fun onSuccess(response: ITResponse<ResponseGetGuildMember>?) {
                onGuildMemberResponse(response)
            }

            override fun onError(e: Exception) {
                // Errors are only logged. The LiveData keeps its previous values and no caller is
                // told.
                Logz.e(e.message)
            }
        })
    }

    /**
     * onResult gets (null, null) on a request error. It is never called when the response has no
     * user.
     */
    fun requestUserInfo(userId: Long, onResult: (user: User?, onlineStatus: Int?) -> Unit) {
        commonRequestInScope(viewModelScope, request = {
            UserModuleRequests.fetchUserInfo(userId, "")
        }, onError = {
            onResult(null, null)
        }, onSuccess = { info ->
            info.user?.let { protoUser ->
                UserManager.saveUser(User(protoUser))
                //判断当前用户的话，更新登录用户数据相关
                if (CurrentUserChecker.isCurrentUser(userId.toString())) {
                    // Runs after saveUser, so the self-info refresh follows the newly saved user
                    // record.
                    SelfUserApiProxy.updateSelfInfo()
                }
                //通知用户资料更新
                EventBus.getDefault().post(UserInfoHolder(protoUser))
                // A second User is built for the callback, separate from the instance passed to
                // saveUser. The online status comes from userState.newStatus.
                onResult(User(protoUser), info.userState.newStatus)
                //更新私聊用户基础信息缓存
                TerritoryUserApiProxy.updatePrivateChatUserInfo(
                    TerritoryBaseUserInfo(
                        protoUser.userId.toString(),
                        protoUser.nickname,
                        protoUser.cardImage,
                        System.currentTimeMillis()
                    )
                )
            }
        })
    }

    /**
     * For a userId of 0 or below, no request is made and onResult is never called.
     */
    fun requestUserSignature(userId: Long, onResult: (content: String) -> Unit) {
        if(userId > 0){
            commonRequestWithViewModel(request = {
                val task = PBCoTask(ZYUserBusinessPtlbuf.RequestGetUserSignature.newBuilder(), ZYUserBusinessPtlbuf.ResponseGetUserSignature.newBuilder())
                task.setOP(21271)
                task.lazySetParam { builder ->
                    builder.head = RequestHeaderFactory.buildHead()
                    // The parameters are applied lazily to the builder together with the common
                    // request head.
                    builder.userId = userId
                }
                task.sendAsync()
            }, onSuccess = { response ->
                if (response.hasPrompt()) {
                    // The prompt is shown before the rcode check, so a failed response can still
                    // show one.
                    PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                }
                if (response.rcode != 0) {
                    // A non-zero rcode and a request error both yield an empty string, which the
                    // caller cannot tell apart from an empty signature.
                    onResult("")
                } else {
                    onResult(response.signature.content)
                }
            }, onError = {
                onResult("")
            })
        }
    }
}
