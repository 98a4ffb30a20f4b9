/*
 * Wraps two party requests, entering a live room and inviting a user, in
 * commonRequestWithViewModel. The enter result reaches observers through enterLive; an invite only
 * shows the server prompt or logs a failure.
 */
package com.dorvinia.squeak.channel_room.room.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.network.SoundpairRequests
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

class ClubRoomBasicViewModel : BaseViewModel() {

    /**
     * Observers tell outcomes apart by state: -1 means the request failed and no value is set, 0
     * means value holds the response builder.
     */
    val enterLive = MutableLiveData<RespWrapper<ZYPartyBusinessPtlbuf.ResponseEnterLive.Builder>>()
    val liveOpen = MutableLiveData<Long>()

    //进入直播
    fun requestEnterLive(partyId: Long, userId: Long, shareKey: String) {
        commonRequestWithViewModel(request = {
            LiveRoomApi.instance.enterLive(partyId, userId, shareKey)
        }, error = {
            enterLive.postValue(RespWrapper<ZYPartyBusinessPtlbuf.ResponseEnterLive.Builder>().apply {
                state = -1
            })
        }, success = {
            if (it.hasPrompt()) PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
            enterLive.postValue(RespWrapper<ZYPartyBusinessPtlbuf.ResponseEnterLive.Builder>().apply {
                value = it
                state = 0
            })
        })
    }

    fun requestInviteFriend(partyId: Long, inviteUserId: Long) {
        Log.e("邀请好友", "邀请好友 $inviteUserId 到 $partyId")
        commonRequestWithViewModel(request = {
            SoundpairRequests.liveInviteUser(inviteUserId, partyId)
        }, error = {
            Log.e("邀请好友", "邀请好友失败")
        }, success = {
            if (it.hasPrompt()) PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
        })
    }
}
