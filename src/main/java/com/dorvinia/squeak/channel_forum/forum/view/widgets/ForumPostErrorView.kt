/*
 * Shows a send-failure tip in which a short run of text acts as a link that runs a retry callback.
 * The layout is inflated in init, and initView then styles the tip once. The retry callback is
 * read only when the link is clicked, so setOnErrorRetryListener can be called at any time after
 * construction.
 */
package com.dorvinia.squeak.channel_forum.forum.view.widgets

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.setSpans
import kotlinx.android.synthetic.main.forum_post_send_error_layout.view.*

class ForumPostErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // This is null until setOnErrorRetryListener is called, and the safe call in onClick makes a
    // click before then do nothing.
    private var onErrorRetryListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.forum_post_send_error_layout, this)
        // initView must run after inflate, because tvErrorTip comes from the inflated layout.
        initView()
    }

    private fun initView() {
        val tipStr = getString(R.string.forum_post_send_error_tip)
        // LinkMovementMethod passes touches on the text to ClickableSpan.onClick; without it the
        // span is only drawn and cannot be clicked.
        tvErrorTip.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the coloured background that would otherwise flash behind
        // the link while it is pressed.
        tvErrorTip.highlightColor = Color.TRANSPARENT
        val spannableString = SpannableString(tipStr)
        // Colour characters 5..9 of the tip and make them trigger the retry listener
        spannableString.setSpans(
            ForegroundColorSpan(getColor(R.color.color_cc2828)),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onErrorRetryListener?.invoke()
                }

                // This replaces the default link paint so the link keeps the same red as the
                // foreground span and stays underlined.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.color_cc2828)
                    ds.isUnderlineText = true
                }
            },
            5,
            9
        )
        tvErrorTip.text = spannableString
    }

    fun setOnErrorRetryListener(onErrorRetryListener: () -> Unit) {
        this.onErrorRetryListener = onErrorRetryListener
    }
}
