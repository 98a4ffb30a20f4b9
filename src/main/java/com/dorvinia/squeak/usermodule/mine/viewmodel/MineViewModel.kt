/*
 * Loads and updates the current user's profile screen data: user info, the setting item list, the
 * wallet red dot flag and the online status. Each result is written to a private MutableLiveData
 * and read through a read-only LiveData. getUserInfo sends a protobuf request through PBCoTask. On
 * success it publishes the user and status, then syncUserInfoToDB spreads the user into the
 * session, the user cache and the chat caches, and posts an EventBus event. The other calls go
 * through service clients with callbacks. Every response prompt is shown before any result is
 * applied.
 */
package com.dorvinia.squeak.usermodule.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.event2.GuildMemberInfo
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestUserInfo
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseUserInfo
import fm.zhiya.trade.protocol.service.ZyNetWalletServiceClient
import fm.zhiya.user.protocol.bean.SettingItem
import fm.zhiya.user.protocol.request.RequestChangeUserStatusBehavior
import fm.zhiya.user.protocol.request.RequestGetSettingItemList
import fm.zhiya.user.protocol.request.RequestUpdateOnlineStatus
import fm.zhiya.user.protocol.response.ResponseChangeUserStatusBehavior
import fm.zhiya.user.protocol.response.ResponseGetSettingItemList
import fm.zhiya.user.protocol.response.ResponseUpdateOnlineStatus
import fm.zhiya.user.protocol.service.ZyNetUserSettingServiceClient
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.EventBus

class MineViewModel : BaseViewModel() {

    /**
     * Fills the request builder when the task asks for its parameters. It sets a fresh header, the
     * user id and the md5.
     */
    internal class UserInfoRequestConsumer(private val userId: Long, private val userMD5: String?) : Consumer<RequestUserInfo.Builder> {
        override fun accept(requestBuilder: RequestUserInfo.Builder) {
            requestBuilder.run {
                head = RequestHeaderFactory.buildHead()
                // The qualified this is needed because inside run a bare userId resolves to the
                // builder's own field, which would assign that field to itself.
                this.userId = this@UserInfoRequestConsumer.userId
                userMd5 = userMD5
            }
        }
    }

    private val _userInfoLiveData = MutableLiveData<User>()
    private val _userStateLiveData = MutableLiveData<Int>()

    //设置浮点列表
    private val _settingItemListLiveData = MutableLiveData<MutableList<SettingItem>>()

    //是否有钱包层级红点
    private val _walletUpdateLiveData by lazy { MutableLiveData<Boolean>() }

    //在线状态
    private val _onlineStatusLiveData by lazy { MutableLiveData<Int>() }

    /**
     * The public getters expose LiveData only, so observers cannot push values; only this class
     * writes them.
     */
    val userInfoLiveData: LiveData<User>
        get() = _userInfoLiveData

    val userStateLiveData: LiveData<Int>
        get() = _userStateLiveData

    val settingItemListLiveData: LiveData<MutableList<SettingItem>>
        get() = _settingItemListLiveData

    val walletUpdateLiveData: LiveData<Boolean>
        get() = _walletUpdateLiveData

    val onlineStatusLiveData: LiveData<Int>
        get() = _onlineStatusLiveData

    fun getUserInfo(userID: Long, userMD5: String) {
        commonRequestInScope(
                viewModelScope,
                null,
                0L,
                {
                    // The request lambda returns the Deferred from sendRequestUserInfo, and its
                    // response builder is what the result lambda below receives.
                    sendRequestUserInfo(userID, userMD5)
                },
                { },
                { result ->
                    if (result.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(result.prompt)
                    }
                    // Only an rcode of 0 publishes the user and syncs it. Other codes leave the
                    // LiveData unchanged after any prompt is shown.
                    if (result.rcode == 0) {
                        _userInfoLiveData.value = User(result.user)
                        result.userState?.let {
                            _userStateLiveData.value = it.newStatus
                        }
                        Logz.d("userState: ${result.userState.newStatus}")
                        syncUserInfoToDB(result)
                    }
                }
        )
    }

    /**
     * The request and response builders are paired in one task, and the request fields are filled
     * through the consumer rather than here.
     */
    private fun sendRequestUserInfo(userID: Long, userMD5: String?): Deferred<ResponseUserInfo.Builder> {
        val requestBuilder = RequestUserInfo.newBuilder()
        val responseBuilder = ResponseUserInfo.newBuilder()
        val task = PBCoTask(requestBuilder, responseBuilder)
        task.setOP(0x5301)
        task.lazySetParam(UserInfoRequestConsumer(userID, userMD5))
        return task.sendAsync()
    }

    private fun syncUserInfoToDB(responseUserInfoBuilder: ResponseUserInfo.Builder) {
        val user = User(responseUserInfoBuilder.user)

        val session = ZySessionDbHelper.getSession()
        // A session uid of 0 is treated as unset and takes the fetched user's id, so an existing
        // session owner is never overwritten. For example, a fresh session with uid 0 fetching
        // user 42 becomes session 42.
        if (session.sessionUid == 0L) {
            session.sessionUid = user.id
        }
        // session key 10 holds the nickname
        session.setValue(10, user.nickname)
        // The user is saved before the lookup at the end of this method, so getUserByUid can find
        // the user just stored.
        UserManager.instance.saveUser(user)
        // The self-info refresh runs only when the fetched user is the logged-in one. The private
        // chat entry below is updated for any user, stamped with the current time.
        if (CurrentUserChecker.isCurrentUser(user.id.toString())) {
            SelfUserApiProxy.updateSelfInfo()
        }
        TerritoryUserApiProxy.updatePrivateChatUserInfo(
                TerritoryBaseUserInfo(
                        user.id.toString(),
                        user.nickname,
                        user.cardImage,
                        System.currentTimeMillis()
                )
        )
        val userId = user.id
        val currentUser = UserManager.instance.getUserByUid(session.sessionUid)

        // The nickname event is posted only when the fetched user matches the session's user. This
        // is the case after the session uid was filled from this same user above.
        if (currentUser != null && userId == currentUser.id) {
            EventBus.getDefault().post(GuildMemberInfo.create().setNickname(user.nickname))
        }
    }

    /**
     * Shows any server prompt on success and only logs errors. No LiveData is touched, so callers
     * get no status result.
     */
    class ChangeUserStatusCallback : MethodCallback<ITResponse<ResponseChangeUserStatusBehavior>> {
        override fun onSuccess(response: ITResponse<ResponseChangeUserStatusBehavior>?) {
            response?.data?.prompt?.let { prompt ->
                PromptUtil.getInstance().showLegacyPrompt(prompt)
            }
        }

        override fun onError(e: Exception?) {
            Logz.d(e?.message)
        }
    }

    /**
     * A new client is built per call, and the action value is sent unchanged.
     */
    fun changeUserStatusBehavior(action: Int) {
        ZyNetUserSettingServiceClient()
            .changeUserStatusBehavior(RequestChangeUserStatusBehavior(action), ChangeUserStatusCallback())
    }

    //设置浮点列表
    fun getSettingItemList() {
        ZyNetUserSettingServiceClient().getSettingItemList(RequestGetSettingItemList(),
            object : MethodCallback<ITResponse<ResponseGetSettingItemList>> {
                override fun onSuccess(response: ITResponse<ResponseGetSettingItemList>?) {
                    response?.data?.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                    response?.data?.settingItemList?.let {
                        // postValue lets this callback update the list from any thread. A missing
                        // list keeps the previous value.
                        _settingItemListLiveData.postValue(it)
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.d(e?.message)
                }
            })
    }

    //请求钱包红点信息
    fun requestWalletUpdate() {
        launchCommonNetWrapper<fm.zhiya.trade.protocol.response.ResponseGetRedDotInfo>(viewModelScope,
            { ZyNetWalletServiceClient().getRedDotInfo(it) },
            {
                it?.data?.prompt?.let { prompt ->
                    PromptUtil.getInstance().showLegacyPrompt(prompt)
                }
                if (it?.code == 0) {
                    // Only redDotStatus 1 sets the dot. Any other value, such as 0, 2 or missing
                    // data, sets false. A nonzero code leaves the previous value in place.
                    _walletUpdateLiveData.value = it?.data?.redDotStatus == 1
                }
            }
        )
    }

    //更新用户在线状态
    fun updateOnlineStatus(onlineStatus: Int) {
        ZyNetUserSettingServiceClient().updateOnlineStatus(RequestUpdateOnlineStatus(onlineStatus),
            object : MethodCallback<ITResponse<ResponseUpdateOnlineStatus>> {
                override fun onSuccess(response: ITResponse<ResponseUpdateOnlineStatus>?) {
                    response?.data?.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                    if (response?.code == 0) {
                        // Stores the status that was requested, not one read from the response,
                        // once the server returns code 0. For example, a request with 2 and a code
                        // of 0 publishes 2.
                        _onlineStatusLiveData.value = onlineStatus
                    }
                }

                // Failures are only logged, so the online status LiveData keeps its last value.
                override fun onError(e: Exception?) {
                    Logz.d(e?.message)
                }
            })
    }

}
