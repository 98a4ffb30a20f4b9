/*
 * Bridges the report dialog's type selection to the user card dialog's provider, passing the
 * chosen content to onReport; nothing happens when the provider is null.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog

class ReportTypeListener(private val activity: FragmentActivity, private val dialog: UserCardMoreDialog) : ReportBottomDialog.OnReportClickListener() {
    override fun reportTypeClick(content: String) {
        dialog.getProvider()?.onReport(content)
    }

}
