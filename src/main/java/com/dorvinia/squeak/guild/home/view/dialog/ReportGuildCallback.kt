/*
 * Handles the result of a guild report request. A prompt carried in the data is shown, a success
 * toast follows when the code is zero, and errors are only logged.
 */
package com.dorvinia.squeak.guild.home.view.dialog

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import fm.zhiya.guild.protocol.response.ResponseReportGuild

class ReportGuildCallback : MethodCallback<Any?> {

    fun handleReportResponse(response: ITResponse<ResponseReportGuild>?) {
        if (response == null) return
        // Runs whatever the code is, so a failed report can still show a prompt.
        response.data?.prompt?.let { prompt ->
            PromptUtil.getInstance().showLegacyPrompt(prompt)
        }
        if (response.code == 0) {
            showToast(ResUtil.getString(R.string.common_report_successful))
        }
    }

    override fun onSuccess(response: Any?) {
        // The cast is unchecked; a null result ends in handleReportResponse without any output.
        handleReportResponse(response as ITResponse<ResponseReportGuild>?)
    }

    override fun onError(e: Exception) {
        Logz.e(e.message)
    }
}
