package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.im.im5.bean.content.ext.EmoticonEditsExtra

/**
 * The emoticon responses under a chat message: one chip per emoticon with the number of users who gave it
 * (the current user's own responses are drawn selected), then an add button.
 * The listener gets (icType, clickType, emoticonId, emoticon, position): icType 0 is an existing response,
 * 1 the add button; clickType 0 is a tap, 1 a long press.
 */
class ChatItemEmoticonEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: ((Int, Int, String?, String?, Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setOnEmoticonEditListener(listener: (icType: Int, clickType: Int, emoticonId: String?, emoticon: String?, position: Int) -> Unit) {
        this.listener = listener
    }

    fun setEmoticonEdits(emoticonEdits: List<EmoticonEditsExtra>) {
        removeAllViews()
        emoticonEdits.forEachIndexed { position, edit ->
            addView(TextView(context).apply {
                text = "${edit.emoticon ?: ""} ${edit.userIds?.size ?: 0}"
                isSelected = edit.isMatched
                setPadding(12, 4, 12, 4)
                setOnClickListener { listener?.invoke(0, 0, edit.emoticonId, edit.emoticon, position) }
                setOnLongClickListener {
                    listener?.invoke(0, 1, edit.emoticonId, edit.emoticon, position)
                    true
                }
            })
        }
        addView(TextView(context).apply {
            text = "+"
            setPadding(12, 4, 12, 4)
            setOnClickListener { listener?.invoke(1, 0, null, null, -1) }
        })
    }
}
