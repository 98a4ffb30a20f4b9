/*
 * Fetches a guild's channels and channel categories from the remote channel service and turns them
 * into one flat list for display. loadingData is set before the call and reset in both callbacks.
 * On a zero response code the result goes through buildChannelList and is posted to
 * channelListData. The list is one pass of group headers, with each category's channel items then
 * spliced in after its header.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionGroupBean
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionItemBean
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

class ChannelPermissionEntryViewModel : BaseViewModel() {

    /**
     * Flat list where each group header is followed by its channel items. It is posted only when
     * the server returns code 0.
     */
    var channelListData = MutableLiveData<ArrayList<MultiEntity>>()

    fun requestChannelList(guildId: String, memberGroupId: String, channelType: Int = 0) {
        // Cleared in both onSuccess and onError, so a spinner bound to it stops whichever way the
        // call ends.
        loadingData.postValue(true)
        ZyNetChannelServiceClient().getChannelAndChannelCategoryListV3(
            RequestGetChannelAndChannelCategoryList(guildId, channelType),
            object : MethodCallback<ITResponse<ResponseGetChannelAndChannelCategoryList>> {

                override fun onSuccess(response: ITResponse<ResponseGetChannelAndChannelCategoryList>?) {
                    // The prompt is shown before the code is checked, so failures can still show
                    // it.
                    response?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    loadingData.postValue(false)
                    // A null response only clears loading: nothing is posted and nothing is
                    // logged.
                    response?.let { rsp ->
                        if (rsp.code == 0) {
                            channelListData.postValue(buildChannelList(rsp))
                        } else {
                            Logz.tag("ChannelPermissionEntryViewModel")
                                .e("getChannelAndChannelCategoryListFromServer Fail code is ${rsp.code}, msg is ${rsp.msg}")
                        }
                    }
                }

                // The list is left unchanged on a transport error, so observers keep the previous
                // value.
                override fun onError(exception: Exception?) {
                    loadingData.postValue(false)
                    Logz.tag("ChannelPermissionEntryViewModel")
                        .e("getChannelAndChannelCategoryListFromServer Error msg is ${exception?.message}")
                }
            }
        )
    }

    /**
     * Returns an empty list when categoryChannels is null or empty, even if categories exist.
     */
    private fun buildChannelList(response: ITResponse<ResponseGetChannelAndChannelCategoryList>): ArrayList<MultiEntity> {
        val channelList = arrayListOf<MultiEntity>()

        // 处理已加入频道
        if (!response.data.categoryChannels.isNullOrEmpty()) {
            //先生成group
            for (channelCategory in response.data.channelCategorys.orEmpty()) {
                // Categories with an empty id get no header, so their channels find no match below
                // and are dropped.
                if (channelCategory.id.isNotEmpty()) {
                    channelList.add(
                        ChannelPermissionGroupBean(
                            channelCategory.id,
                            channelCategory.name
                        )
                    )
                }
            }
            //给group添加各自的频道
            if (!response.data.categoryChannels.isNullOrEmpty()) {
                for (categoryChannel in response.data.categoryChannels!!) {
                    // These items go to index 0 when categoryId is null, empty or "0", so a later
                    // uncategorized block lands above an earlier one. Otherwise they go right
                    // after the matching header, and nowhere if no header matches.
                    val channelItems = arrayListOf<MultiEntity>()
                    if (!categoryChannel.channelList.isNullOrEmpty()) {
                        for (channelItem in categoryChannel.channelList!!) {
                            val item = ChannelPermissionItemBean(
                                channelItem.channel?.id,
                                channelItem.channel?.name,
                                channelItem.channel?.type ?: 0,
                                ""
                            )
                            // Each item keeps its category id, including an empty or "0" one.
                            item.setCategoryId(categoryChannel.categoryId)
                            channelItems.add(item)
                        }
                    }

                    // 根据categoryId 寻找对应的分组，插入频道
                    if (categoryChannel.categoryId.isNullOrEmpty() || categoryChannel.categoryId == "0") {
                        //categoryId为空或为0，放在顶部
                        channelList.addAll(0, channelItems)
                    } else {
                        //根据categoryId查找对应的分组
                        for (channelEntry in channelList) {
                            if (channelEntry is ChannelPermissionGroupBean) {
                                if (channelEntry.getGroupId() == categoryChannel.categoryId) {
                                    // Example: list [G1, G2] and category G1 with items a, b gives
                                    // [G1, a, b, G2]. indexOf finds the first equal element.
                                    channelList.addAll(
                                        channelList.indexOf(channelEntry) + 1,
                                        channelItems
                                    )
                                    // Needed because addAll changed the list being iterated;
                                    // continuing the loop would throw
                                    // ConcurrentModificationException.
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // Headers come first in server order, with items between them.
        return channelList
    }
}
