/*
 * Sends a create-guild request with a name and an optional logo upload id and handles the reply. A
 * reply with code 0 counts as success: any server prompt is shown, the new guild id is broadcast,
 * and the result is reported. Every reply's code is posted to createGuildLiveData. On error it
 * posts cancel(), shows a toast and reports a failure.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.event.GuildContentEvent
import fm.zhiya.guild.protocol.request.RequestCreateGuild
import fm.zhiya.guild.protocol.response.ResponseCreateGuild
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

class GuildCreateViewModel : BaseViewModel() {

    /**
     * Holds the reply code for any reply, or null when the reply is null, and cancel() on error.
     * Observers must check for 0 themselves.
     */
    val createGuildLiveData = MutableLiveData<RespWrapper<Int>>()

    fun createGuild(guildName: String, logoUploadId: String?) {
        Logz.i("createGuild guildName = $guildName logoUploadId = $logoUploadId")
        val guildServiceClient = ZyNetGuildServiceClient()
        // coverUploadId is always sent empty, so only the logo upload is attached.
        val requestCreateGuild = RequestCreateGuild(
            guildName = guildName,
            coverUploadId = "",
            logoUploadId = logoUploadId
        )
        guildServiceClient.createGuild(
            requestCreateGuild,
            object : MethodCallback<ITResponse<ResponseCreateGuild>?> {
                override fun onSuccess(response: ITResponse<ResponseCreateGuild>?) {
                    Logz.i(
                        "guildServiceClient#createGuild#onSuccess " +
                                "服务器创建成功 rcode = ${response?.code}"
                    )
                    response?.data?.prompt?.also {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    // The guild id is broadcast as a string, and only for a non-null reply with
                    // code 0.
                    if (response != null && response.code == 0) {
                        GuildContentEvent.post(response.data.guildId.toString())
                    }

                    // A null reply gives false, because null == 0 is false.
                    val isSuccess = response?.code == 0
                    // guildId falls back to "" when there is no data. failReason is empty on
                    // success or for a null reply, and otherwise holds the code, so a code of 3
                    // gives "3".
                    EventReporter.reportResultBack("join_guild", "guild", response?.data?.guildId ?: "", contentId = guildName, isSuccess = if (isSuccess) "success" else  "fail", failReason = if (isSuccess || response == null) "" else response.code.toString())
                    // setSuccess is used even for non-zero codes, so the code itself carries the
                    // outcome.
                    createGuildLiveData.postValue(RespWrapper<Int>().setSuccess(response?.code))
                }

                override fun onError(e: Exception?) {
                    createGuildLiveData.postValue(RespWrapper<Int>().cancel())
                    Logz.e("guildServiceClient#createGuild#onError 服务器创建失败")
                    "由于未知的错误，服务器创建失败".showToast()
                    Logz.e(e?.message)
                    // Here failReason is the same message shown in the toast, not a code.
                    EventReporter.reportResultBack("join_guild", "guild", "", contentId = guildName, isSuccess = "fail", failReason = "由于未知的错误，服务器创建失败")
                }
            })
    }

}
