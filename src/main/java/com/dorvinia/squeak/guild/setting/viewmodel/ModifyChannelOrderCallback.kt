package com.dorvinia.squeak.guild.setting.viewmodel

import com.dorvinia.lizhifm.lzlogan.Logz
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.response.ResponseModifyChannelOrder

/**
 * The reply of ChannelManageViewModel.modifyChannelOrder (the channels' order inside one group):
 * the new order is already on screen, so the reply is only logged.
 */
class ModifyChannelOrderCallback : MethodCallback<ITResponse<ResponseModifyChannelOrder>> {
    override fun onSuccess(response: ITResponse<ResponseModifyChannelOrder>?) {
        Logz.tag("ChannelManageViewModel").i("modifyChannelOrder code=${response?.code}")
    }

    override fun onError(e: Exception?) {
        Logz.tag("ChannelManageViewModel").i(e?.message)
    }
}
