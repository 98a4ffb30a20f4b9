/*
 * Times a long-click listener around its call, reports the span through ClickReport and returns
 * the original result unchanged, so whether the event is consumed stays the same.
 */
package com.zentezo.component.tekiapm.cobra.click

import android.os.SystemClock
import android.view.View

class OnLongClickProxy(private val origin: View.OnLongClickListener) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val r = origin.onLongClick(view)
        val nowAfter = SystemClock.elapsedRealtime()

        ClickReport.report(view, nowAfter - now, ClickReport.TYPE_LONG_CLICK)

        return r
    }
}
