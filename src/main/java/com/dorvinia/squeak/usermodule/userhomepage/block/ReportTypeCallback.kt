/*
 * Shows a success or failure toast for the result of a report request. It holds no state, so this
 * single object can be passed for every report.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R

internal object ReportTypeCallback : Function1<Boolean, Unit> {
    override fun invoke(status: Boolean) {
        BlockTracer2.enter(42066)
        if (status) {
            R.string.common_report_successful.asString().showToast()
        } else {
            R.string.common_report_false.asString().showToast()
        }
        BlockTracer2.exit(42066)
    }
}
