/*
 * Loads, pages and filters the candidates for a text channel's @ picker, and publishes the results
 * through LiveData for the UI to observe. getAtList fetches a fresh first page and stores that
 * response as the paging cursor. loadMoreAtList then asks for the following pages with the
 * cursor's performanceId and appends them to the current list. getAtChannelList fetches the
 * guild's categories and channels, and dealChannelAndChannelCategoryData flattens them into one
 * mixed list of category headers and channel items. In every success callback a server prompt is
 * shown whenever the response data carries one, before the response code is checked.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.message.R
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import fm.zhiya.guild.protocol.bean.ChannelItem
import fm.zhiya.guild.protocol.bean.MentionObject
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.request.RequestGetChannelAvailableForMentionListV2
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetChannelAvailableForMentionListV2
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient
import fm.zhiya.guild.protocol.service.ZyNetTextChannelServiceClient
import kotlin.text.contains

class TextChannelViewModel : BaseViewModel() {

    val TAG = "TextChannelViewModel"
    val atList = MutableLiveData<ArrayList<MentionObject>>()
    val atChannelList = MutableLiveData<List<Any>>()
    val atScrollToFirst = MutableLiveData<Boolean>()

    /**
     * Paging cursor, null until a first page succeeds; its isLastPage and performanceId decide
     * whether and from where loadMoreAtList continues.
     */
    private var lastMentionListResponse: ResponseGetChannelAvailableForMentionListV2? = null
    /**
     * Blocks overlapping load-more requests; both callbacks reset it, so a failed request does not
     * stop later paging.
     */
    private var mMoreLoading = false

    fun getAtList(searchText: String, guildId: String, channelId: String) {
        // The first page passes null as the third request argument, where loadMoreAtList passes
        // the stored performanceId.
        ZyNetTextChannelServiceClient().getChannelAvailableForMentionListV2(RequestGetChannelAvailableForMentionListV2(guildId, channelId, null, searchText),
                object : MethodCallback<ITResponse<ResponseGetChannelAvailableForMentionListV2>> {
                    override fun onSuccess(response: ITResponse<ResponseGetChannelAvailableForMentionListV2>?) {
                        response?.data?.let { responseData ->
                            //处理Prompt
                            responseData.prompt?.let { prompt ->
                                PromptUtil.getInstance().showLegacyPrompt(prompt)
                            }
                        }

                        if (response?.code == 0) {
                            // A new list is built instead of reusing atList.value, so a new search
                            // replaces the old results rather than appending to them.
                            val mentionList = arrayListOf<MentionObject>()
                            mentionList.addAll(response.data?.mentionObjects ?: listOf())
                            atList.postValue(mentionList)
                            atScrollToFirst.postValue(true)
                            lastMentionListResponse = response.data
                        }

                    }

                    override fun onError(e: java.lang.Exception?) {
                        Logz.tag(TAG).i(e?.message)
                    }
                })
    }

    fun loadMoreAtList(searchText: String, guildId: String, channelId: String) {
        // Example: after a first page with isLastPage false, a call goes through; a second call
        // made before that callback returns is dropped because mMoreLoading is already true.
        if (lastMentionListResponse == null || lastMentionListResponse?.isLastPage == true || mMoreLoading) {
            return
        }
        mMoreLoading = true


        ZyNetTextChannelServiceClient().getChannelAvailableForMentionListV2(RequestGetChannelAvailableForMentionListV2(guildId, channelId, lastMentionListResponse?.performanceId, searchText), object : MethodCallback<ITResponse<ResponseGetChannelAvailableForMentionListV2>> {
            override fun onSuccess(response: ITResponse<ResponseGetChannelAvailableForMentionListV2>?) {
                mMoreLoading = false
                response?.data?.let { responseData ->
                    //处理Prompt
                    responseData.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                }

                if (response?.code == 0) {
                    // Adds to the list object atList already holds and posts that same reference
                    // again, with the new items at the end; a fresh list is used only when atList
                    // has no value yet.
                    val mentionList = atList.value ?: arrayListOf()
                    mentionList.addAll(response.data?.mentionObjects ?: listOf())
                    atList.postValue(mentionList)
                    lastMentionListResponse = response.data
                }
            }

            override fun onError(e: java.lang.Exception?) {
                mMoreLoading = false
                Logz.tag(TAG).i(e?.message)
            }
        })


    }

    fun getAtChannelList(searchText: String?, guildId: String) {
        // The second request argument is fixed at 0.
        val request = RequestGetChannelAndChannelCategoryList(guildId,0)
        ZyNetChannelServiceClient().getChannelAndChannelCategoryListV3(request, object : MethodCallback<ITResponse<ResponseGetChannelAndChannelCategoryList>> {
            override fun onSuccess(response: ITResponse<ResponseGetChannelAndChannelCategoryList>?) {
                response?.data?.prompt?.let { prompt ->
                    PromptUtil.getInstance().showLegacyPrompt(prompt)
                }

                // A null response or any non-zero code takes the else branch, which shows a toast
                // and logs the code and message. The mention calls above ignore a non-zero code
                // silently.
                if (response?.code == 0) {
                    // 整理数据
                    val dealChannelAndChannelCategoryData = dealChannelAndChannelCategoryData(searchText, response)
                    atChannelList.postValue(dealChannelAndChannelCategoryData)
                } else {
                    showToast(getString(R.string.common_request_fail))
                    Logz.tag("TextChannelViewModel").e("getChannelAndChannelCategoryListFromServer Fail code is ${response?.code}, msg is ${response?.msg}")
                }
            }

            override fun onError(e: java.lang.Exception?) {
                showToast(getString(R.string.common_request_fail))
                Logz.tag("GuildContentViewModel").e("getChannelAndChannelCategoryListFromServer Error msg is ${e?.message}")
            }
        })
    }

    /**
     * Returns category objects followed by their ChannelItems, in the order the server listed the
     * categories. Callers must tell the two types apart at runtime.
     */
    fun dealChannelAndChannelCategoryData(searchText: String?, response: ITResponse<ResponseGetChannelAndChannelCategoryList>?): ArrayList<Any> {
        val result = arrayListOf<Any>()
        val cacheCategoryChannelMap = mutableMapOf<String?, List<ChannelItem>?>()
        response?.data?.categoryChannels?.forEach { categoryChannelItem ->
            cacheCategoryChannelMap[categoryChannelItem.categoryId] = categoryChannelItem.channelList
        }
        // When channelCategorys is null the result stays empty, even if categoryChannels has
        // entries.
        response?.data?.channelCategorys?.let { channelCategoryObjects ->
            val categoryListAll = arrayListOf<ChannelCategoryObject>().apply {
                // A synthetic category with id "0" is put first, so channels the server keys under
                // "0" come at the top with no header.
                add(ChannelCategoryObject("0", "", "", 0, 0))
                addAll(channelCategoryObjects)
            }
            categoryListAll.forEach { categoryObject ->  // 遍历分类
                if (searchText.isNullOrEmpty()) {  //无过滤项
                    if (categoryObject.id != "0") {   // 非0的分类可以添加
                        result.add(categoryObject)
                    }
                    val channels = cacheCategoryChannelMap[categoryObject.id] ?: listOf()
                    result.addAll(channels)
                } else {  //有过滤
                    // With a search text, a category header appears only once a channel in it
                    // matches, and only matching channels follow it. Example: searching "dev" in
                    // category A with channels "dev-chat" and "music" gives [A, dev-chat].
                    var addCategory = false
                    cacheCategoryChannelMap[categoryObject.id]?.forEach { channelItem ->
                        val contains = channelItem.channel?.name?.contains(searchText) ?: false
                        if (contains) {
                            if (!addCategory) { // 先添加分类
                                addCategory = true
                                if (categoryObject.id != "0") {
                                    result.add(categoryObject)
                                }
                            }
                            result.add(channelItem)
                        }
                    }

                }
            }
        }
        return result
    }
}
