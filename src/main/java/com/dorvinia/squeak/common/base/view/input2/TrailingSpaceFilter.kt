/*
 * Input filter that rejects a typed single space when the field already ends in a space and the
 * cursor is at the end. All other input passes through unchanged.
 */
package com.dorvinia.squeak.common.base.view.input2

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.dorvinia.squeak.common.base.utils.kt.extention.endsWithSpace

class TrailingSpaceFilter constructor(private val editText: EditText?) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // 如果输入为空，直接返回空字符串
        if (TextUtils.isEmpty(source)) {
            // Deletions arrive with an empty source, so returning "" lets them go ahead unchanged.
            return ""
        }
        // Only an exact one-space input counts here; pasted text that contains spaces passes
        // through.
        val isTypeSpace = source == " "
        //当前以输入空格，并且结尾输入框文字已经领空格时候不接收
        return if (isTypeSpace && editText?.text.toString().endsWithSpace() && editText?.selectionEnd == editText?.text.toString().length) {
            ""
        } else {
            // source is non-null here because TextUtils.isEmpty returned false. With a null
            // editText, the text check sees "null", so nothing is ever blocked.
            source!!
        }
    }
}
