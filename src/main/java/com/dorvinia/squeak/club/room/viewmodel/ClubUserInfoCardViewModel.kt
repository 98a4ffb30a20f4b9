/*
 * Backs a club user card: it fetches a user's profile, club list, signature, like and fan counts
 * and follow relation, and sends guest, seat-invite, unlike and add-friend actions. Each public
 * method starts one request and reports back only through its onResult callback. Requests take
 * three routes: Rx scene observables from ServiceLocator services, PBCoTask calls run through
 * commonRequestWithViewModel, and RoomRequestCenter calls that are given viewModelScope. The
 * response handlers written here show any server prompt first and treat rcode 0 as success. The
 * class keeps no fields between calls, so the methods may be called in any order.
 */
package com.dorvinia.squeak.club.room.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenter
import com.dorvinia.squeak.common.base.event.index.UserInfoHolder
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYSoundpairModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own; a request is tied to viewModelScope only where a method launches on
 * it or passes it on.
 */
class ClubUserInfoCardViewModel : BaseViewModel() {

    /**
     * For the signed-in user, where userId equals the session uid, the callback can run twice:
     * first with the locally stored profile, then with the server copy. For any other user it runs
     * at most once, from the network path.
     */
    fun requestUserInfo(userId: Long, onResult: (user: User?) -> Unit) {
        val session =
            ZySessionDbHelper.getSession()
        if (userId == session.sessionUid) {
            // The Main dispatcher makes onResult run on the UI thread, while withContext moves the
            // profile read onto IO.
            viewModelScope.launch(Dispatchers.Main) {
                val localUser = withContext(Dispatchers.IO) {
                    UserManager.mineUserInfo
                }
                onResult.invoke(localUser)
            }
        }
        // This request is sent for every userId, the signed-in one included, and runs
        // independently of the local read above.
        ServiceLocator.userModuleService.sendITUserInfoScene(
            userId,
            ""
        )
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .subscribe(object :
                SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
                // Only a response with rcode 0 that carries a user gets the user saved, broadcast
                // and delivered. A null result, a null resp, a non-zero rcode or a missing user
                // leaves onResult uncalled on this path.
                override fun onSucceed(sceneResult: SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>?) {
                    sceneResult?.takeIf { it.resp != null }?.let { result ->
                        Logz.tag("Club_Room_Dialog").d("requestUserInfo rcode: ${result.resp.rcode}")
                        result.resp?.takeIf {
                            it.hasPrompt()
                        }
                            ?.let {
                                // The prompt is shown before the rcode check, so it appears on
                                // both success and error codes.
                                PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
                            }

                        if (result.resp.rcode == 0) {
                            // saveUser and the callback each receive their own User, built from
                            // the same protobuf user.
                            result.resp?.user?.let { ptlbufUser ->
                                UserManager.saveUser(
                                    User(ptlbufUser)
                                )
                                // Posts the fresh profile on the default EventBus so subscribers
                                // to UserInfoHolder can update.
                                EventBus.getDefault().post(
                                    UserInfoHolder(ptlbufUser)
                                )
                                onResult(User(ptlbufUser))
                            }
                        }
                    }
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    // null signals failure to the caller; super.onFailed runs first.
                    onResult(null)
                }
            })
    }

    /**
     * Delivers the user's club list, or null on a non-zero rcode or an error. A userId of 0 or
     * below sends nothing and never calls onResult.
     */
    fun requestUserClubList(userId: Long, onResult: (clubsList: MutableList<ZYSoundpairModelPtlbuf.clubBaseInfo>?) -> Unit) {
        if (userId > 0) {
            // Wrapping the request in a lambda means the PBCoTask is built and sent only when the
            // lambda is invoked.
            val deferred = {
                PBCoTask(
                    ZYSoundpairBusinessPtlbuf.RequestUserClubList.newBuilder(),
                    ZYSoundpairBusinessPtlbuf.ResponseUserClubList.newBuilder()
                )
                    .apply {
                        setOP(21831)
                        // The request fields are filled inside lazySetParam; type and page are
                        // sent with the values shown.
                        lazySetParam {
                            it.head = RequestHeaderFactory.buildHead()
                            it.uid = userId
                            it.type = 2
                            it.page = ""
                        }
                    }.sendAsync()
            }
            commonRequestWithViewModel(
                request = deferred,
                success = { data ->
                    Logz.tag("Club_Room_Dialog").d("requestUserClubList rcode: ${data.rcode}")
                    data?.takeIf {
                        it.hasPrompt()
                    }?.let { data ->
                        PromptUtil.getInstance().showPromptWithAppContext(data.prompt)
                    }

                    if (data.rcode == 0) {
                        // clubsList is passed on as the response holds it.
                        onResult(data.clubsList)
                    } else {
                        onResult(null)
                    }
                },
                error = {
                    onResult(null)
                }
            )
        }
    }


    /**
     * 请求关注列表以检查此人的关系
     */
    fun requestUsersRelations(targetId: Long, onResult: (relationFlag: Long) -> Unit) {
        // The relations call takes a list, so the single target is wrapped in a one-element list.
        val targetIds: MutableList<Long> = mutableListOf()
        targetIds.add(targetId)

        // Unlike requestUserInfo, no timeout or main-thread switch is applied here. Handling is
        // left to UsersRelationsObserver, which receives onResult.
        ServiceLocator.userSceneService.sendITLikeUsersRelationsScene(
            targetIds
        )
            .asObservable()
            .subscribe(UsersRelationsObserver(onResult))
    }

    /**
     * 获取用户在会所个性签名
     */
    fun requestUserSignature(userId: Long, onResult: (content: String) -> Unit) {
        // Ids of 0 or below send nothing and leave onResult uncalled.
        if (userId > 0) {
            val deferred = {
                PBCoTask(
                    ZYUserBusinessPtlbuf.RequestGetUserSignature.newBuilder(),
                    ZYUserBusinessPtlbuf.ResponseGetUserSignature.newBuilder()
                )
                    .apply {
                        setOP(21271)
                        lazySetParam {
                            it.head = RequestHeaderFactory.buildHead()
                            it.userId = userId
                        }
                    }.sendAsync()
            }
            commonRequestWithViewModel(
                request = deferred,
                success = { data ->
                    Logz.tag("Club_Room_Dialog").d("requestUserSignature rcode: ${data.rcode}")
                    if (data.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(data.prompt)
                    }

                    if (data.rcode == 0) {
                        // On a non-zero rcode, and on error, the callback gets the empty string
                        // rather than null.
                        onResult.invoke(data.signature.content)
                    } else {
                        onResult("")
                    }
                },
                error = {
                    onResult("")
                })
        }
    }

    /**
     * 获取喜欢的数量
     */
    fun requestLikeUserCount(
        userId: Long,
        onResult: (likeCount: Int, fanCount: Int) -> Unit
    ) {
        // Counts are narrowed with toInt. For a 64-bit field a value past Int.MAX_VALUE wraps, so
        // 2147483648 would arrive as -2147483648.
        ServiceLocator.userSceneService.sendITLikeUserCountScene(
            userId
        )
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .subscribe(object :
                SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount>>() {
                override fun onSucceed(sceneResult: SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount>?) {
                    // The elvis fallback fires only when sceneResult or resp is null. With a
                    // non-zero rcode the let block ends in an if that yields Unit, so onResult is
                    // not called in that case.
                    sceneResult?.takeIf { it.resp != null }?.let { result ->
                        result.resp?.takeIf {
                            it.hasPrompt()
                        }
                            ?.let { data ->
                                PromptUtil.getInstance().showPromptWithAppContext(data.prompt)
                            }
                        Logz.tag("Club_Room_Dialog")
                            .d("requestLikeUserCount rcode: ${result.resp.rcode}")
                        if (result.resp.rcode == 0) {
                            onResult(
                                result.resp.likeCount.toInt(),
                                result.resp.fanCount.toInt()
                            )
                        }
                    } ?: onResult(0, 0)
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    // Failure reports (0, 0), the same pair as a missing response.
                    onResult(0, 0)
                }
            })
    }

    /**
     * 成为/取消嘉宾
     */
    fun requestManageLiveGuestAsync(
        partyId: Long,
        targetUserId: Long,
        operation: Int,
        onResult: (success: Boolean) -> Unit
    ) {
        // RoomRequestCenter runs the call on viewModelScope and hands back a response or null.
        // operation is passed through unchanged and is only logged here.
        RoomRequestCenter.requestManageLiveGuest(
            viewModelScope,
            partyId,
            targetUserId,
            operation
        ) { data ->
            data?.let { response ->
                response.takeIf {
                    it.hasPrompt()
                }?.let { model ->
                    PromptUtil.getInstance().showPromptWithAppContext(model.prompt)
                }

                Logz.tag("Club_Room_Dialog").d("requestInviteUserToSeatAsync rcode: ${response.rcode}, operation: $operation")
                // Success means rcode 0. The elvis below yields false only for a null response,
                // because this let block otherwise ends in a Unit call.
                onResult(response.rcode == 0)
            } ?: onResult(false)
        }
    }

    /**
     * 邀请麦上观众
     */
    fun requestInviteUserToSeatAsync(
        partyId: Long,
        userId: Long,
        onResult: (success: Boolean) -> Unit
    ) {
        // Follows the same prompt, log and rcode-0 pattern as requestManageLiveGuestAsync, with
        // false for a null response.
        RoomRequestCenter.requestInviteUserToSeat(
            viewModelScope,
            partyId,
            userId
        ) { data ->
            data?.let { response ->
                response.takeIf {
                    it.hasPrompt()
                }?.let { model ->
                    PromptUtil.getInstance().showPromptWithAppContext(model.prompt)
                }

                Logz.tag("Club_Room_Dialog").d("requestInviteUserToSeatAsync rcode: ${response.rcode}")
                onResult(response.rcode == 0)
            } ?: onResult(false)
        }
    }

    /**
     * 取消喜欢用户
     */
    fun requestCancelLikeUser(
        targetUserId: Long,
        onResult: (success: Boolean) -> Unit
    ) {
        // Same pattern again: a prompt if present, then true only for rcode 0, or false when the
        // response is null.
        RoomRequestCenter.cancelLikeUser(
            viewModelScope,
            targetUserId
        ) { data ->
            data?.let { response ->
                response.takeIf {
                    it.hasPrompt()
                }?.let { model ->
                    PromptUtil.getInstance().showPromptWithAppContext(model.prompt)
                }

                Logz.tag("Club_Room_Dialog").d("requestCancelLikeUser rcode: ${response.rcode}")
                onResult(response.rcode == 0)
            } ?: onResult(false)
        }
    }

    /**
     * 请求添加好友
     */
    fun requestAddFriend(
        userId: Long,
        onResult: (success: Boolean) -> Unit
    ) {
        // Ids of 0 or below send nothing; the second argument, 0, is passed as given.
        if (userId > 0) {
            // The observer overrides only onSucceed, so a failure goes to SceneObserver's own
            // onFailed, and onResult is not called from this code.
            ServiceLocator.userSceneService.sendITAddFriendScene(
                userId,
                0
            )
                .asObservable()
                .subscribe(createAddFriendObs(onResult))
        }
    }

    /**
     * result is declared non-null here, and resp is read directly with no safe-call on it.
     */
    private fun createAddFriendObs(onResult: (success: Boolean) -> Unit): SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> =
        object : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>>() {
            override fun onSucceed(result: SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>) {
                result.resp.takeIf {
                    it.hasPrompt()
                }?.let { prompT ->
                    PromptUtil.getInstance().showPromptWithAppContext(prompT.prompt)
                }
                Logz.tag("Club_Room_Dialog")
                    .d("requestInviteUserToSeatAsync rcode: ${result.resp.rcode}")
                // true only for rcode 0.
                onResult(
                    result.resp.rcode == 0
                )
            }
        }

    /**
     * Integer constants whose values match their names, 0 through 3.
     */
    companion object {
        const val STATE_ZERO = 0
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        const val STATE_THREE = 3
    }
}
