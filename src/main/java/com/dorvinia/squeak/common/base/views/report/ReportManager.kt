package com.dorvinia.squeak.common.base.views.report

import android.net.Uri
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.network.UserBusinessApi
import com.dorvinia.squeak.common.base.network.commonRequestInScope

/**
 * Sends the user reports of [ReportUserDialog]: the reason, the details and the caller's extras go to the
 * report request, and a successful report is toasted. The report request has no field for a video, so a
 * video chosen in the dialog (its uri and length) is not sent.
 */
object ReportManager {

    fun report(
        videoUri: Uri?,
        videoDuring: Int,
        targetUserId: Long,
        reason: String,
        detail: String,
        extra: String?,
        sourceType: Int
    ) {
        commonRequestInScope(request = {
            UserBusinessApi.reportUser(targetUserId, reason, detail, extra, 0L)
        }, onSuccess = { response ->
            if (response.rcode == 0) {
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_report_successful))
            }
        })
    }

    /** LoginSessionListener calls this at each login; a report is sent at once and nothing is kept, so there is nothing to clean. */
    fun clean() {
    }
}
