/*
 * Wraps friend, blacklist, user-profile and report network calls behind static helpers that reduce
 * each server response to a simple callback. Most methods build a protobuf request, send it
 * through a service client, and adapt the ResponseCallback hooks: onResult turns a zero code into
 * success, onData hands any prompt to showPrompt, and onError reports false or null.
 * getUserInfoByUserId also refreshes the locally stored user on a background coroutine when the
 * name or portrait has changed. requestReportUser instead sends a coroutine task through
 * commonRequestInScope, and removing a user from the blacklist calls unmark on the cache once the
 * server succeeds.
 */
package com.dorvinia.squeak.usermodule.friendlist.help

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.squeak.common.base.manager.profile.LongFlagCache
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.usermodule.friendlist.viewmodel.ResponseCallback
import com.dorvinia.squeak.usermodule.mine.util.OnlineStatusUtil
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

import fm.zhiya.user.protocol.bean.UserInfo
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist
import fm.zhiya.user.protocol.request.RequestCheckFriendship
import fm.zhiya.user.protocol.request.RequestCheckUserBlackByUserId
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist
import fm.zhiya.user.protocol.request.RequestGetUserInfo
import fm.zhiya.user.protocol.request.RequestHandleFriendRequest
import fm.zhiya.user.protocol.request.RequestUnfriend
import fm.zhiya.user.protocol.response.ResponseAddFriendRequest
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist
import fm.zhiya.user.protocol.response.ResponseCheckFriendship
import fm.zhiya.user.protocol.response.ResponseCheckUserBlackByUserId
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist
import fm.zhiya.user.protocol.response.ResponseGetUserInfo
import fm.zhiya.user.protocol.response.ResponseHandleFriendRequest
import fm.zhiya.user.protocol.response.ResponseUnfriend
import fm.zhiya.user.protocol.service.ZyNetFriendServiceClient
import fm.zhiya.user.protocol.service.ZyNetUserBlacklistServiceClient
import fm.zhiya.user.protocol.service.ZyNetUserServiceClient

import io.reactivex.functions.Consumer

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

object  FriendHelper {

    /**
     * //添加好友
     */
    @JvmStatic
    fun addFriendByUserId(userId: String, callback: ((Boolean) -> Unit)?) {
        // Only the target user id is set; the second constructor argument is passed as null.
        ZyNetFriendServiceClient().addFriendRequest(fm.zhiya.user.protocol.request.RequestAddFriendRequest(userId, null),
            object : ResponseCallback<ResponseAddFriendRequest>() {
                override fun onResult(code: Int, data: ResponseAddFriendRequest) {
                    // Only code 0 counts as success, so any non-zero code reaches the caller as
                    // false.
                    callback?.invoke(code == 0)
                }

                override fun onData(data: ResponseAddFriendRequest?) {
                    // The prompt may be null and is passed to showPrompt unchanged.
                    showPrompt(data?.prompt)
                }

                override fun onError(e: java.lang.Exception?) {
                    // Runs the base class error handling first, then reports false so the caller
                    // still gets an answer.
                    super.onError(e)
                    callback?.invoke(false)
                }
            })
    }

    /**
     * 添加特殊用户
     *
     */
    @JvmStatic
    fun addUserBlackList(
        targetUserId: String,
        callback: ((Boolean) -> Unit)?
    ) {
        // Follows the same callback pattern as addFriendByUserId: code 0 gives true, and an error
        // gives false.
        ZyNetUserBlacklistServiceClient().addUserBlacklist(
            RequestAddUserBlacklist(targetUserId),
            object : ResponseCallback<ResponseAddUserBlacklist>() {
                override fun onResult(code: Int, data: ResponseAddUserBlacklist) {
                    callback?.invoke(code == 0)
                }

                override fun onData(data: ResponseAddUserBlacklist?) {
                    showPrompt(data?.prompt)
                }

                override fun onError(e: java.lang.Exception?) {
                    super.onError(e)
                    callback?.invoke(false)
                }
            })
    }


    @JvmStatic
    fun checkFriendship(targetUserId: String,
                         callback: ((ResponseCheckFriendship) -> Unit)?) {
        // The current uid is sent as a string together with the target id.
        val currentUid = SystemUtils.getCurrentUid()
        ZyNetFriendServiceClient().checkFriendship(RequestCheckFriendship(currentUid.toString(), targetUserId),
            object : ResponseCallback<ResponseCheckFriendship>() {
                // The whole response is forwarded without checking code. This object has no
                // onError override, so it never calls the callback when the request fails.
                override fun onResult(code: Int, data: ResponseCheckFriendship) {
                    callback?.invoke(data)
                }
            })
    }

    /**
     * 删除好友
     */
    @JvmStatic
    fun deleteFriend(userId: String, callback: ((Boolean) -> Unit)?) {
        // The request carries only the id of the friend being removed.
        ZyNetFriendServiceClient().unfriend(RequestUnfriend(userId),
            object : ResponseCallback<ResponseUnfriend>() {
                override fun onResult(code: Int, data: ResponseUnfriend) {
                    callback?.invoke(code == 0)
                }

                override fun onData(data: ResponseUnfriend?) {
                    showPrompt(data?.prompt)
                }

                override fun onError(e: Exception?) {
                    super.onError(e)
                    callback?.invoke(false)
                }
            })
    }


    @JvmStatic
    fun getStateIcon(state: Int): Int {
        // Delegates directly to OnlineStatusUtil, as getStateStr does.
        return OnlineStatusUtil.getOnlineStatusIcon(state)
    }

    @JvmStatic
    fun getStateStr(state: Int): String {
        return OnlineStatusUtil.getOnlineStatusStr(state)
    }

    @JvmStatic
    fun getUserInfoByUserId(userId: String, callback: ((UserInfo?) -> Unit)?) {
        ZyNetUserServiceClient().getUserInfo(RequestGetUserInfo(userId),
            object : ResponseCallback<ResponseGetUserInfo>() {
                override fun onResult(code: Int, data: ResponseGetUserInfo) {
                    // The save runs asynchronously on the IO dispatcher, while the callback below
                    // runs right away, so callers cannot assume the local record is updated yet.
                    GlobalScope.launch(Dispatchers.IO) {//保存数据库
                        data.userInfo?.let {
                            // Saves the user when there is no stored record (null != name) or when
                            // the nickname or portrait differs. For example, a stored nickname "A"
                            // and an incoming name "B" trigger a save, while matching values skip
                            // it.
                            if (UserManager.getUserByUid(it.userId.toLong()).let { user ->
                                    user?.nickname != it.name || user?.cardImage != it.portrait}) {
                                // The new User sets only id, nickname and cardImage; every other
                                // field keeps its User() default.
                                val user = User()
                                user.id = it.userId.toLong()
                                user.nickname = it.name
                                user.cardImage = it.portrait
                                UserManager.saveUser(user)
                            }
                        }
                    }
                    // userInfo is passed through even when code is non-zero, and it may be null.
                    callback?.invoke(data.userInfo)
                }

                override fun onError(e: Exception?) {
                    super.onError(e)
                    // Null tells the caller that the lookup failed.
                    callback?.invoke(null)
                }
            })
    }


    @JvmStatic
    fun handleFriendRequest(requestId: String, agree: Boolean = true, callback: ((Boolean) -> Unit)?) {
        // Maps agree to 1 and rejection to 2, the only two values this helper sends.
        val state = if (agree) 1 else 2
        ZyNetFriendServiceClient().handleFriendRequest(
            RequestHandleFriendRequest(requestId, state),
            object : ResponseCallback<ResponseHandleFriendRequest>() {
                override fun onResult(code: Int, data: ResponseHandleFriendRequest) {
                    callback?.invoke(code == 0)
                }

                override fun onData(data: ResponseHandleFriendRequest?) {
                    showPrompt(data?.prompt)
                }

                override fun onError(e: Exception?) {
                    super.onError(e)
                    callback?.invoke(false)
                }
            })
    }

    @JvmStatic
    fun requestReportUser(
        userId: Long,
        reason: String,
        detail: String? = "",
        uploadId: Long = 0L,
        onResult: (success: Boolean) -> Unit
    ) {
        // extra is a fixed JSON string holding only scene = "homePage", the same for every report.
        val jsonObject = JSONObject()
        jsonObject.put("scene", "homePage")
        val extra = jsonObject.toString()
        // The request is wrapped as a function, so commonRequestInScope decides when it runs and
        // awaits the Deferred it returns.
        val request = fun(): Deferred<ZYUserBusinessPtlbuf.ResponseReportUser.Builder> {
            val task = PBCoTask(ZYUserBusinessPtlbuf.RequestReportUser.newBuilder(),
                ZYUserBusinessPtlbuf.ResponseReportUser.newBuilder())
            task.setOP(21250)
            // Parameters are filled lazily through this consumer; each request gets a fresh
            // header, and a null detail is sent as an empty string.
            task.lazySetParam(Consumer<ZYUserBusinessPtlbuf.RequestReportUser.Builder> {
                it.setHead(RequestHeaderFactory.buildHead())
                it.setUserId(userId)
                it.setReason(reason)
                it.setDetail(detail ?: "")
                it.setExtra(extra)
                it.setUploadId(uploadId)
            })
            return task.sendAsync()
        }
        // Success is judged by rcode == 0 on the response builder; any error path reports false.
        commonRequestInScope(onError = {
                onResult(false)
            }, onSuccess = {
                onResult(it.rcode == 0)
            }, request = request)
    }

    /**
     * 查询用户是否在黑名单
     *
     */
    fun checkBlack(
        targetUserId: String,
        callback: ((Boolean) -> Unit)?
    ) {
        // Unlike most helpers here, this method has no @JvmStatic, so Java must call it through
        // FriendHelper.INSTANCE.
        ZyNetUserBlacklistServiceClient().checkUserBlackByUserId(
            RequestCheckUserBlackByUserId(targetUserId),
            CheckBlackCallback(callback)
        )
    }

    class CheckBlackCallback(private val callback: ((Boolean) -> Unit)?) : ResponseCallback<ResponseCheckUserBlackByUserId>() {
        override fun onResult(code: Int, data: ResponseCheckUserBlackByUserId) {
            // Only isBlack == 1 means blacklisted; any other value gives false. No onError
            // override exists, so a failed request never calls the callback.
            callback?.invoke(data.isBlack == 1)
        }
    }

    /**
     * 删除黑名单
     *
     */
    fun delUserBlacklist(
        userId: Long,
        callback: ((Boolean) -> Unit)?
    ) {
        // The id is sent as a string, and the Long is kept in the callback for the cache update.
        ZyNetUserBlacklistServiceClient().delUserBlacklist(
            RequestDelUserBlacklist(userId.toString()),
            DelBlacklistCallback(callback, userId))
    }

    class  DelBlacklistCallback(private val callback: ((Boolean) -> Unit)?, private val userId: Long) : ResponseCallback<ResponseDelUserBlacklist>() {
        override fun onResult(code: Int, data: ResponseDelUserBlacklist) {
            // The callback is invoked before the cache is touched.
            callback?.invoke(code ==0)
            if (code ==0) {
                // The cache entry is cleared only after a successful removal, never on failure.
                LongFlagCache.getInstance().unmark( userId)
            }
        }

        override fun onData(data: ResponseDelUserBlacklist?) {
            // Shows any server prompt, as the other request helpers do.
            showPrompt(data?.prompt)
        }

        override fun onError(e: java.lang.Exception?) {
            // Reports false after the base error handling.
            super.onError(e)
            callback?.invoke(false)
        }

    }

}
