package com.dorvinia.squeak.base.base.views.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view for a subtitle with a title in its middle (the subtitle holds "%s" where the title
 * goes; without it the title comes first). When the whole text does not fit the view's lines, only
 * the title is shortened with an ellipsis, so the subtitle is always shown in full. Called once the
 * view has its width (CommonDialog2 posts it).
 */
class LimitMiddleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setSubtitleAndTitle(subtitle: String, title: String) {
        val rest = if (subtitle.contains("%s")) subtitle.replace("%s", "") else subtitle
        val lineWidth = width - paddingLeft - paddingRight
        var shown: CharSequence = title
        if (lineWidth > 0) {
            val lines = if (maxLines in 1..10) maxLines else 1
            val room = lineWidth * lines - paint.measureText(rest)
            shown = if (room > 0) TextUtils.ellipsize(title, paint, room, TextUtils.TruncateAt.END) else ""
        }
        text = if (subtitle.contains("%s")) subtitle.replace("%s", shown.toString()) else "$shown$subtitle"
    }

    /** The same, with the title given first (CommonDialog2's middle title and subtitle). */
    fun setLimitText(title: String, subtitle: String) = setSubtitleAndTitle(subtitle, title)
}
