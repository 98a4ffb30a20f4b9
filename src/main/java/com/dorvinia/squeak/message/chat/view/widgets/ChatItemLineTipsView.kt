/*
 * Inflates the tip layout into itself during init, so setTips can be called right after
 * construction to set the text of its one TextView.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.message.R

/**
 * 单条Tips视图
 */
class ChatItemLineTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attrs, def) {

    init {
        inflate(context, R.layout.message_chat_item_line_tips_view, this)
    }

    fun setTips(value: String) {
        // Looks up the TextView on every call instead of keeping a reference.
        findViewById<TextView>(R.id.tv_chat_tips).text = value
    }
}
