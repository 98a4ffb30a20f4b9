package com.dorvinia.squeak.common.base.view.input

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The message input bar of a chat page: a text field and a send button. A tap on send (or the keyboard's
 * send key) hands the trimmed text to the send listener and clears the field; empty text is not sent.
 */
class InputBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val editText: EditText = EditText(context)
    private val sendView: TextView = TextView(context)
    private var onSendListener: ((text: String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        editText.imeOptions = EditorInfo.IME_ACTION_SEND
        editText.setSingleLine(false)
        editText.maxLines = 4
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        sendView.text = "\u53d1\u9001"
        sendView.setPadding(24, 12, 24, 12)
        addView(sendView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        sendView.setOnClickListener { send() }
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        }
    }

    fun setOnSendListener(listener: ((text: String) -> Unit)?) {
        onSendListener = listener
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint
    }

    /** Puts text at the cursor (a mention, a quoted name). */
    fun insertText(text: CharSequence) {
        val start = editText.selectionStart.coerceAtLeast(0)
        editText.text.insert(start, text)
    }

    fun getText(): String = editText.text?.toString() ?: ""

    fun send() {
        if (!isEnabled) return
        val text = getText().trim()
        if (text.isEmpty()) return
        editText.setText("")
        onSendListener?.invoke(text)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        sendView.isEnabled = enabled
    }
}
