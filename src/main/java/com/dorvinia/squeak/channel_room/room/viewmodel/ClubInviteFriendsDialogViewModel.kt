/*
 * Sends a live invite for a user to a party and pages through the current user's friend list. Both
 * requests go through commonRequestWithViewModel, show any server prompt, log the rcode and report
 * through a callback, counting rcode 0 as success. The friend list call stores the server's
 * performanceId and sends it back on later pages, so pages must be requested in order on the same
 * instance. Only the friend list job is kept, and it is cancelled when the ViewModel is cleared.
 */
package com.dorvinia.squeak.channel_room.room.viewmodel

import android.text.TextUtils
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.SoundpairRequests
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Job

class ClubInviteFriendsDialogViewModel : BaseViewModel() {
    private var mRequestLikeUsersJob: Job? = null
    /**
     * Empty until a successful friend list response carries a performanceId, and left out of the
     * request while empty.
     */
    var mPerformanceId: String = ""

    /**
     * onResult gets true only for rcode 0; any other rcode or a request error gives false.
     */
    fun requestLiveInviteUser(userId: Long, partyId: Long, onResult: (Boolean) -> Unit) {
        commonRequestWithViewModel(
            request = {
                SoundpairRequests.liveInviteUser(userId, partyId)
            },

            onSuccessWithResponseBuilder = {
                if (it.hasPrompt()) {
                    PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
                }
                Logz.tag("Club_Room_Dialog").d("requestLiveInviteUser rcode: ${it.rcode}")
                if (it.rcode == 0) {
                    onResult(true)
                } else {
                    onResult(false)
                }
            },

            onError = {
                onResult(false)
            }
        )
    }

    fun requestMyFriendList(freshType: Int, onResult: (List<ZYComuserModelPtlbuf.user>?, List<ZYComuserModelPtlbuf.onlineState>?, Boolean) -> Unit) {
        mRequestLikeUsersJob = commonRequestWithViewModel(
            request = {
                val requestMyFriendList =
                    ZYUserBusinessPtlbuf.RequestMyFriendList.newBuilder()
                val responseMyFriendList =
                    ZYUserBusinessPtlbuf.ResponseMyFriendList.newBuilder()
                PBCoTask(requestMyFriendList, responseMyFriendList).also {
                    it.setOP(21267)
                    it.lazySetParam { request ->
                        request.head = RequestHeaderFactory.buildHead()
                        request.relationType = 1
                        // On the first call this is still empty, so no performanceId is sent.
                        if (!TextUtils.isEmpty(mPerformanceId)) {
                            request.performanceId = mPerformanceId
                        }
                        request.freshType = freshType
                    }
                }.sendAsync()
            },

            onSuccessWithResponseBuilder = {
                if (it.hasPrompt()) {
                    PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
                }
                Logz.tag("Club_Room_Dialog").d("requestMyFriendList rcode: ${it.rcode}")
                if (it.rcode == 0) {
                    if (it.hasPerformanceId()) {
                        // Replaced only when the response has the field, so an earlier value
                        // survives a response without one.
                        mPerformanceId = it.performanceId
                    }
                    onResult(it.usersList, it.userStatesList, it.isLastPage)
                } else {
                    // On failure the last-page flag is true only when freshType is 2, so a failing
                    // freshType 1 request reports false.
                    onResult(null, null, freshType == 2)
                }
            },

            onError = {
                onResult(null, null, freshType == 2)
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The invite request's job is never stored, so only the friend list request is cancelled
        // here.
        mRequestLikeUsersJob?.cancel()
    }
}
