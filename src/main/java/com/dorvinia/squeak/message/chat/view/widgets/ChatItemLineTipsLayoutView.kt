/*
 * Fills the container with one tip row per string, rebuilding every row on each call and hiding
 * the container when the list is empty.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * 展示一组Tips的容器，每条Tips为一个横向的ChatItemLineTipsView
 */
class ChatItemLineTipsLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attrs, def) {

    fun showTips(values: List<String>) {
        // An empty list hides the view and returns before removeAllViews, so earlier rows stay
        // attached while hidden.
        if (values.isEmpty()) {
            visibility = View.GONE
            return
        }
        removeAllViews()
        values.forEach {
            val chatItemLineTipsView = ChatItemLineTipsView(context)
            chatItemLineTipsView.orientation = LinearLayout.HORIZONTAL
            chatItemLineTipsView.setTips(it)
            addView(chatItemLineTipsView)
        }
        visibility = View.VISIBLE
    }
}
