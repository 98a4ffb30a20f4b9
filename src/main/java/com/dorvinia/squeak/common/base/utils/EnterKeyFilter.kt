/*
 * Strips newlines and tabs from strings, and lets an EditText remove them from its own text as
 * text is typed or pasted, leaving the cursor at the end.
 */
package com.dorvinia.squeak.common.base.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

/**
 * 过滤换行和tab
 */
fun removeLineBreaks(str: String): String =
        Pattern.compile("[\n\t]").matcher(str).replaceAll("")

/**
 * 过滤键盘enter键：文本变化时移除其中的换行和tab
 */
fun EditText.filterEnter() {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val editText = text.toString()
            val modifiedText = removeLineBreaks(editText)
            if (editText != modifiedText) {
                // setText fires onTextChanged again; that pass finds nothing to strip, so the
                // equality check stops the loop.
                setText(modifiedText)
                setSelection(length())
            }
        }
    })
}
