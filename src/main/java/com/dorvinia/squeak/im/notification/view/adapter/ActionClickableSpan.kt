/*
 * Clickable text span that runs a supplied callback when tapped and draws its text without an
 * underline.
 */
package com.dorvinia.squeak.im.notification.view.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ActionClickableSpan(
    private val action: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) = action.invoke()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Only the underline is removed; the link colour from super stays.
        ds.isUnderlineText = false
    }
}
