/*
 * Adds a TextView extension that registers a TextWatcher and passes the text, as a String, to the
 * block after every change; the other two callbacks do nothing.
 */
package com.dorvinia.squeak.common.base.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * afterTextChanged 监听输入框状态
 */
fun TextView.afterTextChanged(block: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            block.invoke(s.toString())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
