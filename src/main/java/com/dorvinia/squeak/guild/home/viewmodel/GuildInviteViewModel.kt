/*
 * Parses an invite code through GuildServiceHelper within viewModelScope, so the work is tied to
 * this ViewModel's lifetime. The wrapped result is posted to inviteLiveData, and a failure shows a
 * toast instead.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.helper.GuildServiceHelper

import fm.zhiya.guild.protocol.response.ResponseParseGuildInviteCode

class GuildInviteViewModel : BaseViewModel() {
    val inviteLiveData = MutableLiveData<RespWrapper<ResponseParseGuildInviteCode>>()

    fun parseGuildInviteCode(inviteCode: String) {
        GuildServiceHelper.parseGuildInviteCode(
            viewModelScope,
            inviteCode,
            false,
            {
                inviteLiveData.postValue(it)
            },
            {
                // A failure posts nothing to inviteLiveData, so observers keep their last value.
                getString(R.string.guild_network_error).showToast()
            },
            true
        )
    }
}
