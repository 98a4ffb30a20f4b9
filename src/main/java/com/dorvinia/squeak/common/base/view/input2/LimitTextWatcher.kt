/*
 * Limits an EditText's content to maxLength, measured in GBK bytes through toGBKArraySize rather
 * than in characters. On every change, over-long text is truncated with TextLimiter and written
 * back into editText, tips is shown as a toast, and the cursor is moved to the end. lastText
 * always holds the most recent accepted text.
 */
package com.dorvinia.squeak.common.base.view.input2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dorvinia.squeak.common.base.utils.TextLimiter
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.toGBKArraySize

abstract class LimitTextWatcher(
    var editText: EditText,
    var maxLength: Int = 20, var tips: String = ""
) : TextWatcher {

    var lastText = ""
        private set


    /**
     * setSelectionSafely ignores any index below 0 or past the text length, so setSelection is
     * never given an out-of-range cursor.
     */
    private fun setSelectionSafely(text: EditText, selection: Int) {
        if (selection < 0 || selection > text.text.length) {
            return
        }
        text.setSelection(selection)
    }

    override fun afterTextChanged(s: Editable) { }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val sString = s.toString()
        // Over the limit: show the tips, cut the text and move the cursor to its end
        if (sString.toGBKArraySize() > maxLength) {
            tips.showToast()
            lastText = TextLimiter.truncate(sString,maxLength)
            // If this watcher is attached to editText, setText calls onTextChanged again with the
            // truncated text, which then takes the else branch.
            editText.setText(lastText)
            setSelectionSafely(editText, lastText.length)
        } else {
            lastText = editText.text.toString()
        }
    }


}
