/*
 * Shows text cut to a line limit, followed by "..." and a colored, tappable label, and sends taps
 * on that label to a listener. setSpanText measures the text with a StaticLayout from
 * makeTextLayout and cuts it at the end of the last allowed line. It then appends the suffix with
 * color and click spans, and if the result overflows, tailorText trims characters in front of the
 * suffix. onTouchEvent finds the ClickableSpan under the finger and fires it on release. The
 * setters only change fields that setSpanText reads, so they must be called before it to affect
 * its result.
 */
package com.dorvinia.squeak.channel_forum.forum.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor

class ViewAllTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The dots count toward the suffix length that tailorText keeps intact.
     */
    private val ellipsize = "..."

    /**
     * A zero or negative value turns off all cutting in setSpanText.
     */
    private var maxLimitLines = 2

    private val ellipsizeText = "全文"

    /**
     * Applied to the label only, so the dots keep the view's own text color.
     */
    @ColorInt
    private var ellipsizeTextColor = getResColor(R.color.color_4a94ff_80)

    /**
     * Subtracted from the screen width only while the view has no measured width.
     */
    private var extraSpacing = 0

    private var viewAllClickListener: (() -> Unit)? = null

    /**
     * Uses the view's paint and line spacing, so the line counts match what is drawn. Before
     * layout, width is 0, so on a 1080 px screen with extraSpacing 96 and padding 16 + 16, the
     * text width is 952 px.
     */
    private fun makeTextLayout(text: SpannableStringBuilder): Layout {
        val maxWidth = if (width == 0) context.resources.displayMetrics.widthPixels - extraSpacing else width
        return StaticLayout(text, paint, maxWidth - paddingLeft - paddingRight, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false)
    }

    /**
     * Drops one character at a time in front of the trailing [len] characters
     * until the text fits into [maxLimitLines] lines.
     */
    private fun tailorText(tmp: SpannableStringBuilder, len: Int): CharSequence? {
        // Each pass builds a new layout, so the recursion depth equals the number of characters
        // removed.
        if (makeTextLayout(tmp).lineCount > maxLimitLines) {
            // i is where the suffix starts: with a length of 20 and len 5, i is 15 and index 14 is
            // deleted.
            val i = tmp.length - len
            return if (i - 1 > 0) {
                val res = tmp.delete(i - 1, i)
                tailorText(res, len)
            } else {
                null
            }
        }
        return tmp
    }

    fun setSpanText(text: SpannableStringBuilder): CharSequence? {
        val layout = makeTextLayout(text)
        val cutText = if (maxLimitLines <= 0) {
            text
        } else {
            if (layout.lineCount > maxLimitLines) {
                text.subSequence(0, layout.getLineEnd(maxLimitLines - 1)) as SpannableStringBuilder
            } else {
                text
            }
        }
        // Three dots plus the label length.
        val suffixLength = (ellipsize + ellipsizeText).length
        val temp = SpannableStringBuilder(cutText).apply {
            append(ellipsize + ellipsizeText)
            // Both spans start after the dots, so only the label is colored and clickable.
            setSpan(
                    ForegroundColorSpan(ellipsizeTextColor),
                    cutText.length + ellipsize.length,
                    cutText.length + suffixLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewAllClickListener?.invoke()
                }

                // Leaving the paint untouched keeps the default link color and underline off.
                override fun updateDrawState(ds: TextPaint) {
                    // No underline or link color; the ForegroundColorSpan colors the text
                }
            },
                    cutText.length + ellipsize.length,
                    cutText.length + suffixLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Trimming runs only when the cut text with the suffix still exceeds the line limit.
        val ellipsizedText =
                if (maxLimitLines <= 0 || makeTextLayout(temp).lineCount <= maxLimitLines)
                    cutText
                else
                    tailorText(temp, suffixLength)
        // A spannable buffer keeps the spans so that onTouchEvent can find the ClickableSpan.
        setText(ellipsizedText, TextView.BufferType.SPANNABLE)
        return ellipsizedText
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // All other actions fall through and return false.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            val spannable: Spannable = SpannableString.valueOf(text)

            // Removes the padding so the coordinates are relative to the layout.
            val x = event.x - totalPaddingLeft + scaleX
            val y = event.y - totalPaddingTop + scaleY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y.toInt()), x)

            println("selectionStart: " + selectionStart + ", selectionEnd: " + selectionEnd)
            // The zero-width range returns the spans that cover the touched character.
            val spans = spannable.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN ->
                        Selection.setSelection(
                                spannable,
                                spannable.getSpanStart(spans[0]),
                                spannable.getSpanEnd(spans[0])
                        )
                    MotionEvent.ACTION_UP ->
                        spans[0].onClick(this)
                }

                // Returning true on the down event makes the view receive the matching up event.
                return true
            } else {
                // A touch outside the label clears any selection and returns false.
                Selection.removeSelection(spannable)
            }
        }
        return false
    }

    fun setEllipsizeTextColor(@ColorInt color: Int) {
        this.ellipsizeTextColor = color
    }

    fun setExtraSpacing(extraSpacing: Int) {
        this.extraSpacing = extraSpacing
    }

    /**
     * Takes effect on the next setSpanText call.
     */
    fun setMaxLimitLines(maxLines: Int) {
        this.maxLimitLines = maxLines
    }

    fun setViewAllClickListener(viewAllClickListener: (() -> Unit)?) {
        this.viewAllClickListener = viewAllClickListener
    }
}
