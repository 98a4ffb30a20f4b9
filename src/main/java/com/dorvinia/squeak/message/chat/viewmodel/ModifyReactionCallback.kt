/*
 * Handles the reply to a reaction change: a server prompt is shown when present, and a network
 * error toast appears when the call fails.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.message.R

import fm.zhiya.guild.protocol.request.ResponseModifyUserReaction

class ModifyReactionCallback internal constructor() :MethodCallback<ITResponse<ResponseModifyUserReaction>>{
    override fun onSuccess(it:ITResponse<ResponseModifyUserReaction>?) {
        handleResponse(it)
    }

    override fun onError(e:Exception?) {
        Logz.tag("IMNetViewModel_TAG:").d(e)
        // The text comes from the message module's network error string.
        showToast(getResString(R.string.message_chat_msg_network_error))
    }

    private fun handleResponse(response: ITResponse<ResponseModifyUserReaction>?) {
        // Shown whatever the reply code; a null reply, data or prompt shows nothing and only logs.
        response?.data?.prompt?.let {
            PromptUtil.getInstance().showLegacyPrompt(it)
        }
        Logz.tag("IMNetViewModel_TAG:").d(response)
    }
}
