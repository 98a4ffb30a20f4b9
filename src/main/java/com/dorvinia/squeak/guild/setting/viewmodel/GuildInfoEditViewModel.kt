/*
 * Edits a guild's settings: it sends modify requests and reports each outcome through modifyData,
 * and it uploads logo and cover images in two steps. requestUploadPic first asks the upload
 * service for credentials, then starts a PhotoUpload and keeps it in the logo or cover field.
 * Completion arrives later as an EventBus UploadStateEvent, which onEventUploadState matches
 * against those fields. It then posts either the finished upload to a refresh LiveData or the
 * image's key to uploadFailData. onCleared deletes any upload still held.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.common.base.manager.UploadChannelType
import com.dorvinia.squeak.common.base.manager.UploadState
import com.dorvinia.squeak.common.base.manager.UploadStateEvent
import com.dorvinia.squeak.common.base.manager.upload.PhotoUpload
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.common.database.dao.guild.GuildDao
import com.dorvinia.squeak.guild.event.GuildModeEvent
import com.dorvinia.squeak.guild.home.helper.PhotoUploadHelper
import com.dorvinia.squeak.guild.setting.bean.GuildModifyRespWrapper
import fm.zhiya.guild.protocol.request.RequestGetGuildUploadImageInfo
import fm.zhiya.guild.protocol.request.RequestModifyGuildInfo
import fm.zhiya.guild.protocol.response.ResponseGetGuildUploadImageInfo
import fm.zhiya.guild.protocol.response.ResponseModifyGuildInfo
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildUploadServiceClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuildInfoEditViewModel : BaseViewModel() {
    companion object {
        /**
         * These keys are both the businessType sent with an upload request and the value posted to
         * uploadFailData, so observers can tell which image failed.
         */
        const val logoPathKey = "GuildEntity_logoPath"
        const val coverPathKey = "GuildEntity_coverPath"
    }

    /**
     * Each new upload of the same kind overwrites this reference, so events from the earlier
     * upload no longer match and are ignored.
     */
    private var guildLogoUpload: PhotoUpload? = null
    private var guildCoverUpload: PhotoUpload? = null
    /**
     * Carries logoPathKey or coverPathKey for whichever image failed at any stage: the credential
     * request, a bad credential response or the upload itself.
     */
    var uploadFailData = MutableLiveData<String>()
    var modifyData = MutableLiveData<GuildModifyRespWrapper>()

    val coverRefreshLivaData: MutableLiveData<PhotoUpload> = MutableLiveData<PhotoUpload>()

    val logoRefreshLivaData: MutableLiveData<PhotoUpload> = MutableLiveData<PhotoUpload>()

    /**
     * modifyType is never sent to the server; it is only echoed back in every
     * GuildModifyRespWrapper so observers can tell which edit finished, and it defaults to -1.
     */
    fun requestModifyGuildInfo(
        guildId: String?,
        modifyType: Int = -1,
        logoUploadId: String? = null,
        coverUploadId: String? = null,
        name: String? = null,
        introduction: String? = null,
        welcomeMessage: String? = null,
        channelId: String? = null,
        isShowWelcomeWords: Boolean? = null
    ) {
        val client = ZyNetGuildServiceClient()
        // A null guildId is sent as an empty string, but the follow-up events and database update
        // further down are skipped for a null guildId.
        val info = RequestModifyGuildInfo(
            guildId ?: "",
            null,
            logoUploadId,
            null,
            coverUploadId,
            name,
            introduction,
            welcomeMessage,
            null,
            channelId,
            isShowWelcomeWords
        )

        client.modifyGuildInfo(info, object : MethodCallback<ITResponse<ResponseModifyGuildInfo>> {
            override fun onSuccess(data: ITResponse<ResponseModifyGuildInfo>?) {
                onModifyResponse(data)
            }

            override fun onError(e: Exception?) {
                // postValue is used because it may be called from any thread, not only the main
                // one.
                modifyData.postValue(
                    GuildModifyRespWrapper(
                        success = false,
                        modifyType = modifyType
                    )
                )
            }

            fun onModifyResponse(data: ITResponse<ResponseModifyGuildInfo>?) {
                // The server's prompt is shown before the code is checked, so it appears on both
                // success and failure.
                data?.data?.prompt?.let {
                    PromptUtil.getInstance().showLegacyPrompt(data.data?.prompt)
                }
                if (data?.code == 0) {
                    if (guildId != null) {
                        // Only the first non-null field picks the event type. For example, a call
                        // with both logoUploadId and name posts type 1 only, and the local guild
                        // row keeps its old name.
                        when {
                            logoUploadId != null -> {
                                GuildModeEvent.post(guildId, 1)
                            }
                            coverUploadId != null -> {
                                GuildModeEvent.post(guildId, 2)
                            }
                            name != null -> {
                                GuildModeEvent.post(guildId, 3)
                                // Only a rename patches the locally stored guild for the current
                                // user and the mini room state. Logo and cover changes only post
                                // an event.
                                val guild = GuildDao.getGuildData(SystemUtils.getCurrentUid(), guildId)
                                guild?.run {
                                    setName(name) // 主动更新并更新DB
                                    GuildDao.updateGuildData(this)
                                }
                                ClubRoomMiniManager.onGuildUpdated(name, guildId)
                            }
                            else -> {
                                GuildModeEvent.post(guildId)
                            }
                        }
                    }
                    modifyData.postValue(
                        GuildModifyRespWrapper(
                            success = true,
                            modifyType = modifyType
                        )
                    )
                } else {
                    modifyData.postValue(
                        GuildModifyRespWrapper(
                            success = false,
                            modifyType = modifyType
                        )
                    )
                }
            }
        })
    }

    /**
     * businessType must be logoPathKey or coverPathKey for an upload to start. Any other value
     * still fetches credentials, but the response is then dropped.
     */
    fun requestUploadPic(
        businessType: String = logoPathKey,
        businessId: String = "",
        size: Int,
        imagePath: String
    ) {
        Logz.i("requestUploadCover imagePath = $imagePath")
        var info = RequestGetGuildUploadImageInfo(businessType, businessId, size)
        ZyNetGuildUploadServiceClient().getGuildUploadImageInfo(info, object : MethodCallback<ITResponse<ResponseGetGuildUploadImageInfo>> {
            override fun onSuccess(data: ITResponse<ResponseGetGuildUploadImageInfo>?) {
                onUploadInfoResponse(data)
            }

            override fun onError(e: Exception?) {
                uploadFailData.postValue(businessType)
            }

            fun onUploadInfoResponse(data: ITResponse<ResponseGetGuildUploadImageInfo>?) {
                // A response whose data is null, whatever its code, is reported as a failure of
                // this businessType.
                if (data?.data == null) {
                    uploadFailData.postValue(businessType)
                }
                data?.data?.let {
                    it.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    // The code is checked only once data is present, so a nonzero code that comes
                    // with data still shows its prompt before it counts as a failure.
                    if (data?.code != 0 || it.uploadId == null || it.channelType == null ||
                        it.key == null || it.token == null || it.timeout == null
                    ) {
                        uploadFailData.postValue(businessType)
                        return
                    }
                    when (businessType) {
                        logoPathKey -> {
                            // The !! fields are safe here: a response with any of uploadId,
                            // channelType, key, token or timeout missing has already posted
                            // uploadFailData above.
                            guildLogoUpload =
                                PhotoUploadHelper.uploadPhoto(
                                    it.uploadId!!,
                                    imagePath,
                                    UploadChannelType.fromType(it.channelType!!),
                                    it.key!!,
                                    it.token!!,
                                    it.timeout!!
                                )
                        }
                        coverPathKey -> {
                            // The cover upload mirrors the logo branch. Only the field that stores
                            // it differs, and that field decides which LiveData the later upload
                            // event reaches.
                            guildCoverUpload =
                                PhotoUploadHelper.uploadPhoto(
                                    it.uploadId!!,
                                    imagePath,
                                    UploadChannelType.fromType(it.channelType!!),
                                    it.key!!,
                                    it.token!!,
                                    it.timeout!!
                                )
                        }
                    }
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Uploads still held when the ViewModel is cleared are deleted, whether or not they have
        // finished.
        guildLogoUpload?.deleteUpload()
        guildCoverUpload?.deleteUpload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUploadState(event: UploadStateEvent) {
        // The cover match is checked first. Events for uploads this ViewModel did not start,
        // events without an uploadEntity, and states other than failed or succeeded all change
        // nothing.
        if (event.uploadEntity != null) {
            val uploadState = event.uploadState
            if (guildCoverUpload != null && event.isSameUpload(guildCoverUpload)) {
                if (uploadState === UploadState.ONFAILED) {
                    uploadFailData.postValue(coverPathKey)
                    Logz.i("上传服务器封面失败")
                } else if (uploadState === UploadState.ONSUCCESS) {
                    Logz.i("上传服务器封面成功")
                    // The PhotoUpload object itself is posted, so observers can read it, for
                    // example to pass its upload id into requestModifyGuildInfo as coverUploadId.
                    coverRefreshLivaData.postValue(guildCoverUpload)
                }
            } else if (guildLogoUpload != null && event.isSameUpload(guildLogoUpload)) {
                if (uploadState === UploadState.ONFAILED) {
                    Logz.i("上传服务器logo失败")
                    uploadFailData.postValue(logoPathKey)
                } else if (uploadState === UploadState.ONSUCCESS) {
                    Logz.i("上传服务器logo成功")
                    logoRefreshLivaData.postValue(guildLogoUpload)
                }
            }
        }
    }

    /**
     * Overrides BaseViewModel's needEventBus to answer true. onEventUploadState receives
     * UploadStateEvent only while this instance is registered with EventBus.
     */
    override fun needEventBus(): Boolean {
        return true;
    }
}
