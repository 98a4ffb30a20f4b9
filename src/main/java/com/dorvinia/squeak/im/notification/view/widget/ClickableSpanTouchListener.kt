/*
 * Lets a TextView whose text is Spanned fire ClickableSpans when tapped. On each down or up event,
 * onTouch asks getTouchOffset for the character under the finger, then asks findClickableSpan for
 * a span at that offset. The span's onClick runs only on up, and either event is consumed only
 * when a span is found.
 */
package com.dorvinia.squeak.im.notification.view.widget

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ClickableSpanTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v !is TextView) {
            return false
        }

        val text = v.getText()
        if (text !is Spanned) {
            return false
        }

        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val offset = getTouchOffset(v, event)
            val spans = findClickableSpan(v, offset)
            if (spans != null) {
                if (action == MotionEvent.ACTION_UP) {
                    spans.onClick(v)
                }
                // Returning true for both down and up keeps these events from reaching the
                // TextView's own touch handling.
                return true
            }
        }
        return false
    }

    companion object {
        /** Returns the character offset under the touch point, or -1 if the touch is outside the text. */
        fun getTouchOffset(v: TextView?, event: MotionEvent?): Int {
            if (v == null || event == null) {
                return -1
            }

            val touchX = event.x
            val touchY = event.y
            var x = touchX - v.getTotalPaddingLeft()
            val y = touchY.toInt() - v.getTotalPaddingTop()
            x = x + v.getScrollX()
            val offsetY = y + v.getScrollY()
            val layout = v.getLayout()
            val line = layout.getLineForVertical(offsetY)
            // Rejects points in the padding or past the end of a short line, where
            // getOffsetForHorizontal would otherwise snap to the nearest character.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line) || offsetY < layout.getLineTop(
                    line
                ) || offsetY > layout.getLineBottom(line)
            ) {
                return -1
            }

            val offset = layout.getOffsetForHorizontal(line, x)
            val ellipsisCount = layout.getEllipsisCount(line)
            // Offsets that land in an ellipsized tail map to hidden characters, so they count as a
            // miss.
            val len = v.getText().length - ellipsisCount
            if (offset > len) {
                return -1
            }

            val left = layout.getPrimaryHorizontal(offset)
            // Example: a tap at x=30 that maps to offset 5, whose glyph starts at 32, returns 4.
            return if (left <= x) {
                offset
            } else {
                offset - 1
            }
        }

        fun findClickableSpan(v: TextView?, offset: Int): ClickableSpan? {
            if (v == null || offset < 0) {
                return null
            }

            val text = v.getText()
            if (text is Spanned) {
                // When several spans cover the character, only the first returned is used.
                val spans = text.getSpans(offset, offset + 1, ClickableSpan::class.java)
                return if (spans.isNotEmpty()) spans[0] else null
            } else {
                return null
            }
        }
    }
}
