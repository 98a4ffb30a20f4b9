package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.bus.AddUserBlackListEvent
import com.dorvinia.squeak.common.base.manager.user.BlackListManager
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper
import com.dorvinia.squeak.usermodule.userhomepage.bean.LoadDataStatus
import com.dorvinia.squeak.usermodule.userhomepage.bean.UserBaseHomePageInfo as UserHomePageInfo
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist
import fm.zhiya.user.protocol.response.ResponseCheckFriendship
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist
import fm.zhiya.user.protocol.service.ZyNetUserBlacklistServiceClient
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * State of a user's home page (UserHomePageActivity): the user's info, the like count, whether
 * the user is my friend and whether I blocked the user, and the load status of the info.
 */
class UserInfoViewMode(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "UserInfoViewMode"
    }

    private val _userInfoLiveData = MutableLiveData<UserHomePageInfo>()
    private val _checkFriendShipLiveData by lazy(CheckFriendShipLiveDataInit)
    val _checkBlackLiveData by lazy(CheckBlackLiveDataInit)
    private val _userLoadStatusLiveData by lazy(UserLoadStatusLiveDataInit)

    var userId: Long = 0L
        private set

    fun userInfoData(): LiveData<UserHomePageInfo> = _userInfoLiveData

    fun friendshipData(): LiveData<ResponseCheckFriendship> = _checkFriendShipLiveData

    fun blackData(): LiveData<Boolean> = _checkBlackLiveData

    fun userLoadStatusData(): LiveData<LoadDataStatus> = _userLoadStatusLiveData

    fun isMyHomePage(): Boolean = userId == SystemUtils.getCurrentUid()

    /**
     * Loads the user's info, then the like count; for another user's page also the friendship
     * and the blacklist state.
     */
    fun requestUserHomePage(userId: Long, userMd5: String) {
        this.userId = userId
        _userLoadStatusLiveData.value = LoadDataStatus.INIT
        viewModelScope.launch {
            try {
                val response = UserInfoFetch(userId, userMd5).invoke().await()
                if (response.rcode == 0 && response.hasUser()) {
                    _userInfoLiveData.value = toHomePageInfo(response.user)
                    _userLoadStatusLiveData.value = LoadDataStatus.SUCCESSFUL
                } else {
                    _userLoadStatusLiveData.value = LoadDataStatus.FAIL
                }
            } catch (e: Exception) {
                Logz.tag(TAG).e(e)
                _userLoadStatusLiveData.value = LoadDataStatus.FAIL
            }
            try {
                val likeCount = UserLikeCountFetch(userId).invoke().await()
                _userInfoLiveData.value?.let {
                    if (likeCount.rcode == 0) {
                        it.fansCount = likeCount.fanCount
                        it.followCount = likeCount.likeCount
                        _userInfoLiveData.value = it
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).e(e)
            }
        }
        if (!isMyHomePage()) {
            FriendHelper.checkFriendship(userId.toString()) {
                _checkFriendShipLiveData.postValue(it)
            }
            FriendHelper.checkBlack(userId.toString()) {
                _checkBlackLiveData.postValue(it)
            }
        }
    }

    private fun toHomePageInfo(user: ZYComuserModelPtlbuf.user): UserHomePageInfo {
        val builder = UserHomePageInfo.Builder()
            .userId(user.userId)
            .nickName(if (user.hasNickname()) user.nickname else user.name)
            .gender(user.gender)
            .age(if (user.hasAge()) user.age else -1)
        if (user.hasBand()) {
            builder.band(user.band)
        }
        if (user.hasPortrait()) {
            builder.headImgUrl(user.portrait)
        } else if (user.hasCardImage()) {
            builder.headImgUrl(user.cardImage)
        }
        if (user.hasStatus()) {
            builder.status(user.status)
        }
        return builder.build()
    }

    fun addToBlacklist() {
        val info = _userInfoLiveData.value ?: return
        @Suppress("UNCHECKED_CAST")
        ZyNetUserBlacklistServiceClient().addUserBlacklist(
            RequestAddUserBlacklist(userId.toString()),
            AddBlacklistCallback(userId, info, this) as MethodCallback<ITResponse<ResponseAddUserBlacklist>>
        )
    }

    fun removeFromBlacklist() {
        val info = _userInfoLiveData.value ?: return
        @Suppress("UNCHECKED_CAST")
        ZyNetUserBlacklistServiceClient().delUserBlacklist(
            RequestDelUserBlacklist(userId.toString()),
            RemoveBlacklistCallback(userId, info, this) as MethodCallback<ITResponse<ResponseDelUserBlacklist>>
        )
    }

    /**
     * Called on a successful add or remove, before the blacklist state is set: the state flips,
     * the app-wide blacklist and the chat list follow, and the header is bound again.
     */
    fun updateBlacklistState(userId: Long, userInfo: UserHomePageInfo) {
        val isBlack = _checkBlackLiveData.value != true
        if (isBlack) {
            BlackListManager.getInstance().addBlackListUser(userId)
        } else {
            BlackListManager.getInstance().removeBlackListUser(userId)
        }
        EventBus.getDefault().post(AddUserBlackListEvent(userId, isBlack))
        _userInfoLiveData.value = userInfo
    }

    /**
     * A blocked user is no longer my friend.
     */
    fun onAddedToBlacklist(userId: Long) {
        if (userId != this.userId) {
            return
        }
        _checkFriendShipLiveData.value?.let {
            it.isFriend = false
            _checkFriendShipLiveData.value = it
        }
    }
}
