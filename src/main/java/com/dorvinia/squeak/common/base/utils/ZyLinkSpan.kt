/*
 * Clickable span that, for the zy_link type only, passes its value to
 * LinkHighlightHelper.parseLink; other types ignore clicks.
 */
package com.dorvinia.squeak.common.base.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dorvinia.squeak.base.base.utils.FastClickUtil

class ZyLinkSpan(private val type: String, private val value: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        if ("zy_link" == type) {
            // Returns early when FastClickUtil reports a fast double click for this widget's hash
            // code.
            if (FastClickUtil.isFastDoubleClickById(widget.hashCode())) {
                return
            }
            LinkHighlightHelper.parseLink(widget.context, value)
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        // 不使用默认的链接样式
    }
}
