/*
 * Fetches the users who reacted to one post with one emoticon and publishes the response for
 * observers. listPostEmoticonCommentUser builds the request and runs it through
 * launchCommonNetWrapper on viewModelScope. Its success callback first shows any prompt in the
 * response, then publishes the data to postEmoticonLiveData only when the code is 0.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.forum.protocol.bean.EmoticonObject
import fm.zhiya.forum.protocol.request.RequestListPostEmoticonCommentUser
import fm.zhiya.forum.protocol.response.ResponseListPostEmoticonCommentUser
import fm.zhiya.forum.protocol.service.ZyNetPostEmoticonCommentServiceClient

class ForumReplyExpressionViewModel : BaseViewModel() {

    private val _postEmoticonLiveData = MutableLiveData<ResponseListPostEmoticonCommentUser>()
    val postEmoticonLiveData: LiveData<ResponseListPostEmoticonCommentUser>
        get() = _postEmoticonLiveData

    /**
     * after and count are passed into the request unchanged; count defaults to null when the
     * caller omits it.
     */
    fun listPostEmoticonCommentUser(guildId: String, channelId: String, postId: String, emoticon: EmoticonObject, after: String, count: Int? = null) {
        launchCommonNetWrapper<ResponseListPostEmoticonCommentUser>(
                scope = viewModelScope,
                request = {
                    ZyNetPostEmoticonCommentServiceClient()
                            .listPostEmoticonCommentUser(RequestListPostEmoticonCommentUser(guildId, channelId, postId, emoticon, after, count), it)
                },
                success = {
                    it?.data?.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                    if (it?.code == 0) {
                        // A null response or a non-zero code leaves the last published value in
                        // place, even though any prompt above was already shown.
                        _postEmoticonLiveData.value = it.data
                    }
                }
        )
    }
}
