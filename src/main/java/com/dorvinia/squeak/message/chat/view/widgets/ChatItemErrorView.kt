package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.zentezo.im5.sdk.message.MessageStatus

/**
 * The send state beside a chat bubble: an error mark when the message failed to send (a click on it asks to
 * resend), a small spinner while it is sending, nothing once it is sent. Media messages show their own upload
 * progress, so for them (isMedia = true) the spinner is left out.
 */
class ChatItemErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val errorIcon = ImageView(context).apply {
        setImageResource(android.R.drawable.stat_notify_error)
        visibility = View.GONE
    }

    private val sendingProgress = ProgressBar(context, null, android.R.attr.progressBarStyleSmall).apply {
        visibility = View.GONE
    }

    init {
        addView(errorIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(sendingProgress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows the state of [status]; a null status shows nothing. */
    fun updateStatus(status: MessageStatus?, isMedia: Boolean) {
        errorIcon.visibility = if (status == MessageStatus.FAILED) View.VISIBLE else View.GONE
        sendingProgress.visibility = if (status == MessageStatus.SENDING && !isMedia) View.VISIBLE else View.GONE
        // Only the failed state takes clicks (to resend).
        isClickable = status == MessageStatus.FAILED
        visibility = if (status == MessageStatus.FAILED || sendingProgress.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun setMessageStatus(status: MessageStatus?, isMedia: Boolean) = updateStatus(status, isMedia)

    /** For the picture and gif items, which show their own progress. */
    fun renderStatus(status: MessageStatus?) = updateStatus(status, true)

    fun setSendStatus(status: MessageStatus?) = updateStatus(status, true)
}
