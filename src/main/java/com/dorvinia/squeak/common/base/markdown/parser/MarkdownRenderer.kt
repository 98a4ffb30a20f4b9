package com.dorvinia.squeak.common.base.markdown.parser

import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import com.dorvinia.squeak.common.base.preview.MediaPreviewInfo
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Turns the markdown of a message into spanned text: headings (#), bold (**), italic (*),
 * strike-through (~~), inline code (`), code blocks (```), links [text](url) and media
 * ![info](url), where info is the media's JSON (w, h, videoUrl). Links, media and code blocks are
 * clickable and reported to the LinkActionCallback; media and links are handed to the
 * ResCollector in text order.
 */
object MarkdownRenderer {

    const val PARSE_MODE_DEFAULT = 0

    private const val MEDIA_PLACEHOLDER = "[图片]"
    private const val VIDEO_PLACEHOLDER = "[视频]"
    private const val CODE_PLACEHOLDER = "[代码]"

    private val executor = Executors.newSingleThreadExecutor()

    // ![info](url) | [text](url) | **bold** | ~~strike~~ | `code` | *italic*
    private val INLINE = Pattern.compile(
        "!\\[([^\\]]*)\\]\\(([^)\\s]*)\\)|\\[([^\\]]*)\\]\\(([^)\\s]*)\\)|\\*\\*(.+?)\\*\\*|~~(.+?)~~|`([^`]+)`|\\*(.+?)\\*"
    )

    /**
     * Parses source off the main thread and shows the result in textView (width is the text's
     * layout width in pixels).
     */
    fun render(
        source: String,
        textView: TextView,
        width: Int,
        resCollector: ParserListener.ResCollector?,
        linkCallback: LinkActionCallback?
    ) {
        textView.text = source
        executor.execute(MarkdownParseTask(source, textView, PARSE_MODE_DEFAULT, resCollector, linkCallback))
    }

    fun parseToSpanned(
        source: String,
        textView: TextView?,
        parseMode: Int,
        resCollector: ParserListener.ResCollector?,
        linkCallback: LinkActionCallback?
    ): Spanned {
        val builder = SpannableStringBuilder()
        val lines = source.split("\n")
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            if (line.trimStart().startsWith("```")) {
                // A fenced block runs to the next fence (or the end) and shows as one tappable item.
                val code = StringBuilder()
                i++
                while (i < lines.size && !lines[i].trimStart().startsWith("```")) {
                    if (code.isNotEmpty()) code.append('\n')
                    code.append(lines[i])
                    i++
                }
                val info = MediaPreviewInfo(code.toString())
                appendClickable(builder, CODE_PLACEHOLDER, info, linkCallback, true)
            } else {
                var text = line
                var headingLevel = 0
                while (headingLevel < text.length && headingLevel < 6 && text[headingLevel] == '#') headingLevel++
                if (headingLevel > 0 && text.length > headingLevel && text[headingLevel] == ' ') {
                    text = text.substring(headingLevel + 1)
                } else {
                    headingLevel = 0
                }
                val start = builder.length
                appendInline(builder, text, resCollector, linkCallback)
                if (headingLevel > 0) {
                    builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(RelativeSizeSpan(1.6f - headingLevel * 0.1f), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            if (i < lines.size - 1) builder.append('\n')
            i++
        }
        return builder
    }

    private fun appendInline(
        builder: SpannableStringBuilder,
        text: String,
        resCollector: ParserListener.ResCollector?,
        linkCallback: LinkActionCallback?
    ) {
        val matcher = INLINE.matcher(text)
        var last = 0
        while (matcher.find()) {
            builder.append(text, last, matcher.start())
            val start = builder.length
            when {
                matcher.group(2) != null -> {
                    var info = MediaPreviewInfo(MediaPreviewInfo.TYPE_DEFAULT, matcher.group(1), matcher.group(2))
                    if (!info.videoUrl.isNullOrEmpty()) {
                        info = MediaPreviewInfo(MediaPreviewInfo.TYPE_VIDEO, matcher.group(1), matcher.group(2))
                    }
                    resCollector?.onCollect(info)
                    val label = if (info.type == MediaPreviewInfo.TYPE_VIDEO) VIDEO_PLACEHOLDER else MEDIA_PLACEHOLDER
                    appendClickable(builder, label, info, linkCallback, false)
                }
                matcher.group(4) != null -> {
                    val label = matcher.group(3).ifEmpty { matcher.group(4) }
                    // Type 1 is a web link for the callback.
                    val info = MediaPreviewInfo(MediaPreviewInfo.TYPE_IMAGE, label, matcher.group(4), label)
                    resCollector?.onCollect(info)
                    appendClickable(builder, label, info, linkCallback, false)
                }
                matcher.group(5) != null -> {
                    builder.append(matcher.group(5))
                    builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                matcher.group(6) != null -> {
                    builder.append(matcher.group(6))
                    builder.setSpan(StrikethroughSpan(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                matcher.group(7) != null -> {
                    builder.append(matcher.group(7))
                    builder.setSpan(TypefaceSpan("monospace"), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(BackgroundColorSpan(0x33FFFFFF), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    builder.append(matcher.group(8))
                    builder.setSpan(StyleSpan(Typeface.ITALIC), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            last = matcher.end()
        }
        builder.append(text, last, text.length)
    }

    private fun appendClickable(
        builder: SpannableStringBuilder,
        label: String,
        info: MediaPreviewInfo,
        linkCallback: LinkActionCallback?,
        isCode: Boolean
    ) {
        val start = builder.length
        builder.append(label)
        builder.setSpan(PreviewSpan(info, linkCallback, isCode), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * On a tap, stores the span's bounds (relative to the text view) in the info's rect, then
     * reports it.
     */
    private class PreviewSpan(
        private val info: MediaPreviewInfo,
        private val linkCallback: LinkActionCallback?,
        private val isCode: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val textView = widget as? TextView
            val text = textView?.text as? Spanned
            val layout = textView?.layout
            if (text != null && layout != null) {
                val start = text.getSpanStart(this)
                val end = text.getSpanEnd(this)
                val line = layout.getLineForOffset(start)
                val left = layout.getPrimaryHorizontal(start).toInt() + textView.totalPaddingLeft
                val right = if (layout.getLineForOffset(end) == line) {
                    layout.getPrimaryHorizontal(end).toInt() + textView.totalPaddingLeft
                } else {
                    layout.getLineRight(line).toInt() + textView.totalPaddingLeft
                }
                val top = layout.getLineTop(line) + textView.totalPaddingTop
                val bottom = layout.getLineBottom(line) + textView.totalPaddingTop
                info.rect = Rect(left, top, right, bottom)
            }
            if (isCode) {
                linkCallback?.showCode(widget, info, false)
            } else {
                linkCallback?.onClick(widget, info)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
