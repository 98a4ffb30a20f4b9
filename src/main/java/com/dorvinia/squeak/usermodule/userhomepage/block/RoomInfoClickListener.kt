/*
 * A click listener for the room text on a user home page. When the captured info has a visitCount,
 * it sets the party-entry source to "homepage" and opens the club room through Navigator. It then
 * reports the click to Sensors analytics.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.usermodule.userhomepage.bean.UserBaseHomePageInfo as UserHomePageInfo

internal class RoomInfoClickListener(
    private val observer: UserInfoObserver,
    private val info: UserHomePageInfo
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        BlockTracer2.enter(41891)
        // info is the object captured when the listener was built, not the latest one. A null
        // visitCount skips navigation, but the click is still tracked.
        info.visitCount?.apply {
            ServiceLocator.channelModuleService.setEnterPartySource("homepage", 0)
            Navigator.openClubRoom(observer.block.activity, toLong())
        }
        BlockTracer2.exit(41891)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
