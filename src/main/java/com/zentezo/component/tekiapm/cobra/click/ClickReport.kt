/*
 * Logs a click or long click and forwards its text, duration, mode and view class name to
 * Cobra.report; the proxies in this package call it after each wrapped listener returns.
 */
package com.zentezo.component.tekiapm.cobra.click

import android.view.View
import android.widget.TextView
import com.zentezo.component.tekiapm.cobra.Cobra
import com.zentezo.component.tekiapm.logger.ApmLogger

object ClickReport {
    private const val TAG = "CobraClickReport"

    const val TYPE_CLICK = 0
    const val TYPE_LONG_CLICK = 1

    fun report(view: View, span: Long, mode: Int) {
        // Only TextView and its subclasses, buttons included, supply text; other views report an
        // empty string.
        val text = if (view is TextView) {
            view.text.toString()
        } else ""
        val name = view.javaClass.canonicalName
        ApmLogger.debug(
            TAG,
            "onClick costTime:$span, text:$text, type:$mode, name: $name"
        )

        Cobra.report(
            Cobra.TYPE_STOP,
            mapOf(
                "button" to text,
                "cost" to span,
                "type" to mode,
                "name" to name,
            ),
        )
    }
}
