/*
 * A click listener for the room lock or arrow glyph. It does the same work as
 * RoomInfoClickListener: if the captured info has a visitCount, it sets the entry source and opens
 * that club room. It then reports the click to Sensors analytics.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.usermodule.userhomepage.bean.UserBaseHomePageInfo as UserHomePageInfo

internal class RoomLockClickListener(
    private val observer: UserInfoObserver,
    private val info: UserHomePageInfo
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        BlockTracer2.enter(58840)
        // The value is taken from the info captured at bind time. A null visitCount opens nothing,
        // but trackViewOnClick still runs.
        info.visitCount?.apply {
            ServiceLocator.channelModuleService.setEnterPartySource("homepage", 0)
            Navigator.openClubRoom(observer.block.activity, toLong())
        }
        BlockTracer2.exit(58840)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
