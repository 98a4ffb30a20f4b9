/*
 * Shows a toast for each report result, with a success message for true and a failure message for
 * false.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.lifecycle.Observer
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast

/**
 * Report
 *
 */
internal object ReportResultObserver : Observer<Boolean> {
    override fun onChanged(reportResult: Boolean) {
        if (reportResult) {
            showToast(resString(R.string.common_report_successful))
        } else {
            showToast(resString(R.string.common_report_false))
        }
    }
}
