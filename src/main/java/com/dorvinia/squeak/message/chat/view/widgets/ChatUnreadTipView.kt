package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dorvinia.squeak.message.R

/**
 * The "n new messages" tip of a chat page, shown while the last-read message is off screen; hidden at 0.
 */
class ChatUnreadTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setUnreadCount(count: Int) {
        if (count > 0) {
            text = context.getString(R.string.message_chat_unread_tip, count)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
