/*
 * Fetches one guild's channel categories with their channels over the network and publishes the
 * list through channelCategoryLiveData. A caller invokes getChannelAndChannelCategoryList with a
 * guild id and observes the LiveData, which is updated from an asynchronous callback via
 * postValue.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

class ChannelCategoryViewModel: BaseViewModel() {

    companion object {
        const val TAG = "ChannelCategoryViewModel"
    }

    /**
     * 频道分组和频道数据
     */
    var channelCategoryLiveData = MutableLiveData<List<ChannelCategoryObject>>()

    fun getChannelAndChannelCategoryList(guildId: String) {
        val request = RequestGetChannelAndChannelCategoryList(guildId, 0)
        ZyNetChannelServiceClient().getChannelAndChannelCategoryListV3(
            request, object : MethodCallback<ITResponse<ResponseGetChannelAndChannelCategoryList>> {
            override fun onSuccess(response: ITResponse<ResponseGetChannelAndChannelCategoryList>?) {
                // Only a response code of 0 updates the LiveData; any other code, or a null
                // response, leaves observers with their previous value.
                if (response?.code == 0) {
                    // A null data object or category list also skips the post.
                    response.data?.channelCategorys?.let { channelCategoryLiveData.postValue(it) }
                }
            }

            override fun onError(e: Exception?) {
                // Failures are only logged, so the LiveData is not changed and observers get no
                // error signal.
                e?.let { Logz.tag(TAG).e(it.message)  }
            }

        })
    }
}
