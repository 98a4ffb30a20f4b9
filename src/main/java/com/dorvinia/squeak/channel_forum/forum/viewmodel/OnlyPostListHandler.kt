/*
 * Serves as the callback for a post-list page request. It shows any prompt carried in the
 * response. On code 0 it launches OnlyPostListCoroutine in the view model's scope on a background
 * dispatcher. A null response or a failure code posts nothing and raises no error.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.viewModelScope

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.common.base.utils.PromptUtil

import fm.zhiya.forum.protocol.response.ResponseListPost

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnlyPostListHandler(val viewModel: ForumPostViewModel, val guildId: String, val channelId: String) :
    (ITResponse<ResponseListPost>?) -> Unit {
    override fun invoke(res: ITResponse<ResponseListPost>?) {
        // The prompt is shown before the code is checked, so a failed response can still show one.
        res?.data?.prompt?.let {
            PromptUtil.getInstance().showLegacyPrompt(it)
        }
        // The list starts empty and is handed to the coroutine, which fills and publishes it.
        val resultList = arrayListOf<Any>()
        if (res?.code == 0) {
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                OnlyPostListCoroutine(this@OnlyPostListHandler, res, resultList).run()
            }
        }
    }
}
