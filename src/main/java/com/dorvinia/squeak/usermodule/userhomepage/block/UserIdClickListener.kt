/*
 * Forwards a tap on the user-id row to the block's onUserIdClick, passing the raw id string
 * captured at bind time. It then reports the click to Sensors analytics.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class UserIdClickListener(
    private val userId: String,
    private val observer: UserInfoObserver
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        BlockTracer2.enter(59993)
        observer.block.onUserIdClick(userId)
        BlockTracer2.exit(59993)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
