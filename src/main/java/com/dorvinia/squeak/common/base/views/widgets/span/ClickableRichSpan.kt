/*
 * Base for clickable text whose subclasses supply onClick; drawing uses only the color from
 * setColor, 0 until set, and clears any shadow.
 */
package com.dorvinia.squeak.common.base.views.widgets.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
* @Description: ClickSpan
 */
abstract class ClickableRichSpan : ClickableSpan() {

    private var color = 0

    fun setColor(color: Int) {
        this.color = color
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.clearShadowLayer()
    }

}
