package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The quoted message above a reply in the chat: the quoted author's nickname and the quoted text; a tap on it
 * goes to the quoted message.
 */
class ChatItemReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nicknameView = TextView(context)
    private val messageView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    init {
        orientation = HORIZONTAL
        addView(nicknameView)
        addView(messageView)
    }

    fun setItemNickname(nickname: String?) {
        nicknameView.text = nickname.orEmpty()
    }

    fun setItemMessage(digest: String?) {
        messageView.text = digest.orEmpty()
    }

    fun setOnReplyMessageClickListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
