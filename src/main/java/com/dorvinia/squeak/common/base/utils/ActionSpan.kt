/*
 * Clickable span that hands its action string to handleAction with the clicked view's context.
 */
package com.dorvinia.squeak.common.base.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dorvinia.squeak.common.base.utils.kt.extention.handleAction

class ActionSpan(
    private val text: String,
    private val hasIcon: Boolean,
    private val icon: String,
    private val iconWidth: String,
    private val iconHeight: String,
    private val action: String?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Escaped &quot; entities become plain quotes first, and a null action makes clicks do
        // nothing.
        action?.replace("&quot;", "\"")?.let { handleAction(it, widget.context) }
    }

    override fun updateDrawState(ds: TextPaint) {
        // 不使用默认的链接样式
    }
}
