/*
 * Splits chat message text into styled RichText segments: mention ranges from AtTextUtils and
 * http/https links found by a regex become clickable, colored spans, and the text between them
 * stays in a muted color. formatChatText collects both range lists. handleSpanText merges them in
 * start order. handleRichText emits the gap before each range plus the range itself, returning the
 * new offset for the next call. Each list is expected to be in ascending start order, since the
 * merge only compares list heads.
 */
package com.dorvinia.squeak.message.chat.util

import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorRes
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.TypefaceUtils
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.common.base.views.widgets.span.ClickableRichSpan
import com.dorvinia.squeak.common.base.views.widgets.span.RichText
import com.dorvinia.squeak.common.base.views.widgets.span.TypefaceSpan
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.helper.AtTargetIndex
import com.dorvinia.squeak.message.chat.helper.AtTextUtils
import java.util.regex.Pattern

object ChatTextMsgHelper {

    private val httpPattern = Pattern.compile("(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")

    fun formatChatText(
        content: String,
        onAtSpanClick: ((position: Int) -> Unit)? = null,
        onUrlSpanClick: ((url: String) -> Unit)? = null
    ): ArrayList<RichText> {
        return handleSpanText(AtTextUtils.getAtList(content), getUrlListFromString(content), content, onAtSpanClick, onUrlSpanClick)
    }

    /**
     * Every URL goes into the second list. Only URLs containing the pre host or static URL string
     * also go into the first.
     */
    fun getInnerUrlListFromString(content: String): Pair<ArrayList<String>, ArrayList<String>> {
        val innerList = ArrayList<String>()
        val urlList = ArrayList<String>()
        val matcher = httpPattern.matcher(content)
        while (matcher.find()) {
            val url = matcher.group()
            if (url.contains(ShareUrls.getPreHost()) || url.contains(ShareUrls.getStaticUrl())) {
                innerList.add(url)
            }
            urlList.add(url)
        }
        return Pair(innerList, urlList)
    }


    /**
     * Each entry holds the match start, its exclusive end, and the matched text.
     */
    private fun getUrlListFromString(content: String): ArrayList<AtTargetIndex> {
        val urlList = ArrayList<AtTargetIndex>()
        val matcher = httpPattern.matcher(content)
        while (matcher.find()) {
            urlList.add(AtTargetIndex(matcher.start(), matcher.end(), matcher.group()))
        }
        return urlList
    }


    private fun handleSpanText(
        atList: ArrayList<AtTargetIndex>,
        urlList: ArrayList<AtTargetIndex>,
        text: String,
        onAtSpanClick: ((position: Int) -> Unit)? = null,
        onUrlSpanClick: ((url: String) -> Unit)? = null
    ): ArrayList<RichText> {
        val spanList = ArrayList<RichText>()
        var textOffset = 0
        var atIndex = 0
        var urlIndex = 0
        // The earlier start wins, and on equal starts the URL branch runs. For a mention at 0..5
        // and a URL at 10..30, the mention is emitted first.
        while (atIndex < atList.size && urlIndex < urlList.size) {
            if (atList[atIndex].start < urlList[urlIndex].start) {
                textOffset = handleRichText(textOffset, spanList, text, atList[atIndex], R.color.color_4a94ff, { atSegment ->
                    if (!FastClickUtil.isFastDoubleClick()) {
                        // Taps are dropped while FastClickUtil reports a fast double click. The
                        // callback gets the segment's position from indexOf in atList.
                        onAtSpanClick?.invoke(atList.indexOf(atSegment))
                    }
                }, TypefaceUtils.getMediumTypeface(), true)
                atIndex++
            } else {
                textOffset = handleRichText(textOffset, spanList, text, urlList[urlIndex], R.color.color_4a94ff, { atSegment ->
                    if (!FastClickUtil.isFastDoubleClick()) {
                        onUrlSpanClick?.invoke(atSegment.content)
                    }
                })
                urlIndex++
            }
        }
        // Once either list is used up, the rest of the other list is drained in order.
        while (atIndex < atList.size) {
            textOffset = handleRichText(textOffset, spanList, text, atList[atIndex], R.color.color_4a94ff, { atSegment ->
                if (!FastClickUtil.isFastDoubleClick()) {
                    onAtSpanClick?.invoke(atList.indexOf(atSegment))
                }
            }, TypefaceUtils.getMediumTypeface(), true)
            atIndex++
        }
        while (urlIndex < urlList.size) {
            textOffset = handleRichText(textOffset, spanList, text, urlList[urlIndex], R.color.color_4a94ff, { atSegment ->
                if (!FastClickUtil.isFastDoubleClick()) {
                    onUrlSpanClick?.invoke(atSegment.content)
                }
            })
            urlIndex++
        }
        // Text after the last range is added as one plain segment, so text without ranges yields a
        // single segment and empty text yields an empty list.
        if (textOffset < text.length) {
            spanList.add(RichText(text.substring(textOffset)).setColorRes(R.color.color_ffffff_80))
        }
        return spanList
    }


    /**
     * With textOffset 3 and a segment 8..14, this adds 3..8 as plain text, then 8..14 colored and
     * clickable, and returns 14. Adjacent ranges add an empty gap segment.
     */
    private fun handleRichText(
        textOffset: Int,
        spanList: ArrayList<RichText>,
        text: String,
        atSegment: AtTargetIndex,
        @ColorRes colorRes: Int,
        onSpanClick: (AtTargetIndex) -> Unit,
        //需要设置typeface时，传入typeface，否则传null
        typeface: Typeface? = null,
        isBold: Boolean = false
    ): Int {
        // If a range starts before textOffset or past the text, substring throws. The segment is
        // then skipped, but the offset still moves to its end.
        try {
            spanList.add(RichText(text.substring(textOffset, atSegment.start))
                .setColorRes(R.color.color_ffffff_80))
            val atRichText = RichText(text.substring(atSegment.start, atSegment.end))
                .setColorRes(colorRes)
                .setClickSpan(ClickSpan(onSpanClick, atSegment))
            // Only mentions pass a typeface, so bold is never applied to links.
            if (typeface != null) {
                atRichText.setTypefaceSpan(TypefaceSpan(typeface))
                atRichText.setBold(isBold)
            }
            spanList.add(atRichText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return atSegment.end
    }

    /**
     * Binds the tapped segment to the shared callback so it knows which range was clicked.
     */
    private class ClickSpan(private val onSpanClick: (AtTargetIndex) -> Unit, private val atSegment: AtTargetIndex) : ClickableRichSpan() {
        override fun onClick(widget: View) {
            onSpanClick(atSegment)
        }
    }

}
