/*
 * Makes a ClickableSpan in a TextView fire only when the finger lifts within the long-press
 * timeout of pressing it. On ACTION_DOWN over a span, it selects the span's text and records the
 * time. On ACTION_UP over a span, it calls onClick only if the elapsed time is short enough. Both
 * cases consume the event. Touches that miss a span clear the selection, and they pass to
 * LinkMovementMethod along with all other actions. lastDownTime is kept on the one instance
 * returned by getInstance, so every widget using it shares that state.
 */
package com.dorvinia.squeak.common.base

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class ClickableLinkMovement : LinkMovementMethod() {


    /**
     * Wall-clock milliseconds of the last ACTION_DOWN that landed on a span; the next ACTION_UP
     * over a span measures against it.
     */
    private var lastDownTime: Long = 0

    /**
     * getInstance returns this same object on every call, so all TextViews share one lastDownTime.
     */
    private object InstanceHolder {
        var movementMethod = ClickableLinkMovement()
    }

    companion object {
        private val longPressTimeout = ViewConfiguration.getLongPressTimeout()

        fun getInstance(): LinkMovementMethod = InstanceHolder.movementMethod
    }

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        BlockTracer2.start(68296)
        val action = event!!.action


        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN
        ) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Moves the touch point from view coordinates into layout coordinates by removing
            // padding and adding scroll; for example, a touch at x=120 with left padding 20 and
            // scrollX 0 gives x=100.
            x -= widget!!.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range at off returns every ClickableSpan covering that character; only
            // the first one is used below.
            val link = buffer!!.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                // a click only counts when released before the long-press timeout
                if (action == MotionEvent.ACTION_UP) {
                    // For example, with a 400 ms timeout, a release 300 ms after the press clicks,
                    // but a release 450 ms after it does not.
                    if (System.currentTimeMillis() - lastDownTime < longPressTimeout) {
                        link[0].onClick(widget)
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0])
                    )
                    lastDownTime = System.currentTimeMillis()
                }
                BlockTracer2.end(68296)
                return true
            } else {
                // Clears any span selection left by an earlier press, then lets the parent class
                // handle the event.
                Selection.removeSelection(buffer)
            }
        }
        val superResult = super.onTouchEvent(widget, buffer, event)
        BlockTracer2.end(68296)
        return superResult
    }
}
