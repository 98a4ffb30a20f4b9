/*
 * Wraps a click listener so each click is timed with the elapsed-realtime clock and reported
 * through ClickReport. The click is then passed to the analytics helper's trackViewOnClick.
 */
package com.zentezo.component.tekiapm.cobra.click

import android.os.SystemClock
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OnClickProxy(private val origin: View.OnClickListener) : View.OnClickListener {

    companion object {

        private const val TAG = "ProxyOnClickListener"

    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        origin.onClick(view)
        // The span covers only the original listener, not the reporting that follows.
        val nowAfter = SystemClock.elapsedRealtime()

        ClickReport.report(view, nowAfter - now, ClickReport.TYPE_CLICK)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
