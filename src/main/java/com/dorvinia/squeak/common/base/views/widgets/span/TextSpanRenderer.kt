/*
 * Joins RichText segments into one SpannableStringBuilder in list order, ending with a space sized
 * like the last segment. setColorTexts repeats that join and also makes the TextView respond to
 * clicks on clickable spans without a highlight.
 */
package com.dorvinia.squeak.common.base.views.widgets.span

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.dorvinia.squeak.common.base.ClickableLinkMovement

object TextSpanRenderer {
    fun buildSpannable(colorTexts: List<RichText>): SpannableStringBuilder {
        val buffer = SpannableStringBuilder()
        colorTexts.forEachIndexed { index, text ->
            buffer.append(text.build())
            // 在末尾追加一个与最后一项同字号的空白span
            if(index == colorTexts.size-1){
                // build turns the empty text into one space, and a text size of 0 adds no size
                // span; an empty list gets no filler.
                buffer.append(RichText("").setTextSize(text.getTextSize()).build())
            }
        }
        return buffer
    }

    fun setColorTexts(textView: TextView, colorTexts: List<RichText>) {
        val buffer = SpannableStringBuilder()
        colorTexts.forEachIndexed { index, text ->
            buffer.append(text.build())
            // 在末尾追加一个与最后一项同字号的空白span
            if(index == colorTexts.size-1){
                buffer.append(RichText("").setTextSize(text.getTextSize()).build())
            }
        }
        // 使可点击的span响应点击
        textView.movementMethod = ClickableLinkMovement.getInstance()
        // 取消点击时背影底色
        textView.highlightColor = Color.TRANSPARENT
        textView.text = buffer
    }
}
