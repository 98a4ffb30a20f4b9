/*
 * Requests upload credentials for a guild image from the guild upload service, starts a photo
 * upload with them, and reports the outcome through coverRefreshLivaDta once a matching upload
 * state event arrives. The guildCoverUpload field links requestUploadCover to onEventUploadState,
 * so events from any other upload are ignored. loading is set when a request begins and cleared on
 * whichever path ends it. onEventUploadState is an EventBus subscriber, and needEventBus returns
 * true.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.UploadChannelType
import com.dorvinia.squeak.common.base.manager.UploadState
import com.dorvinia.squeak.common.base.manager.UploadStateEvent
import com.dorvinia.squeak.common.base.manager.upload.PhotoUpload
import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.home.helper.PhotoUploadHelper
import fm.zhiya.guild.protocol.request.RequestGetGuildUploadImageInfo
import fm.zhiya.guild.protocol.response.ResponseGetGuildUploadImageInfo
import fm.zhiya.guild.protocol.service.ZyNetGuildUploadServiceClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuildCoverViewModel : BaseViewModel() {

    /**
     * Null until the first upload starts, and replaced on each new request, so events from an
     * earlier upload stop matching.
     */
    private var guildCoverUpload: PhotoUpload? = null

    /**
     * Receives cancel() when the upload fails, or setSuccess with the stored upload when it
     * succeeds.
     */
    val coverRefreshLivaDta = MutableLiveData<RespWrapper<PhotoUpload>>()

    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * Because size and imagePath have no defaults and follow parameters that do, callers who skip
     * the defaults must pass size and imagePath as named arguments.
     */
    fun requestUploadCover(
        businessType: String = "GuildEntity_logoPath",
        businessId: String = "",
        size: Int,
        imagePath: String
    ) {
        Logz.i("requestUploadCover imagePath = $imagePath")
        // Cleared in onError, in onSuccess when the reply has no data or lacks a credential, or
        // when a matching upload event reports a state.
        loading.postValue(true)
        ZyNetGuildUploadServiceClient().getGuildUploadImageInfo(
            RequestGetGuildUploadImageInfo(businessType, businessId, size),
            object : MethodCallback<ITResponse<ResponseGetGuildUploadImageInfo?>> {
                override fun onSuccess(responseGetImageUploadInfo: ITResponse<ResponseGetGuildUploadImageInfo?>?) {
                    // also returns its receiver, so the elvis branch below runs only when the
                    // reply or its data is null, clearing loading in that case.
                    responseGetImageUploadInfo?.data?.also {
                        it.prompt?.also { PromptUtil.getInstance().showLegacyPrompt(it) }
                        // A missing credential starts no upload, so no upload event would clear
                        // loading (and an empty uploadId or timeout would not parse).
                        if (it.uploadId.isNullOrEmpty() || it.key.isNullOrEmpty() ||
                            it.token.isNullOrEmpty() || it.timeout.isNullOrEmpty()
                        ) {
                            loading.postValue(false)
                            // This is a non-local return from onSuccess, because also is inline,
                            // so no upload starts.
                            return
                        }
                        // Kept so later upload events can be matched to this request.
                        guildCoverUpload = PhotoUploadHelper.uploadPhoto(it.uploadId!!,
                            imagePath,
                            UploadChannelType.fromChannelType(it.channelType!!),
                            it.key!!,
                            it.token!!,
                            it.timeout!!)
                    } ?: loading.postValue(false)
                }

                // No upload was started, so loading is cleared here directly.
                override fun onError(e: Exception) {
                    loading.postValue(false)
                    Logz.e(e.message)
                }
            })
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUploadState(event: UploadStateEvent) {
        // Drops events that carry no upload, and all events while no upload has been started.
        if (event.getUpload() == null || guildCoverUpload == null) {
            return
        }
        if (!event.isSameUpload(guildCoverUpload!!)) {
            return
        }
        val uploadState = event.uploadState
        Logz.i("onEventUploadState uploadState $uploadState")
        // Only ONFAILED and ONSUCCESS post a result; any other matching state posts nothing but
        // still reaches the loading reset below.
        if (uploadState == UploadState.ONFAILED) {
            Logz.i("上传服务器LOGO失败")
            coverRefreshLivaDta.postValue(RespWrapper<PhotoUpload>().cancel())
        } else if (uploadState == UploadState.ONSUCCESS) {
            Logz.i("上传服务器LOGO成功")
            coverRefreshLivaDta.postValue(RespWrapper<PhotoUpload>().setSuccess(guildCoverUpload))
        }
        loading.postValue(false)
    }
}
