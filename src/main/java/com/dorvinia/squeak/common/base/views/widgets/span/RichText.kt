/*
 * Builds one styled text segment. Setters record options and return the same instance for
 * chaining. build turns them into a new SpannableString with each enabled span covering the whole
 * text, plus an optional typeface on the first character found in EmptyChars. Nothing is applied
 * until build runs. The click, custom and typeface span objects are attached as given on every
 * build rather than recreated.
 */
package com.dorvinia.squeak.common.base.views.widgets.span

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.EmptyChars

/**
* @Description: 富文本
 */
class RichText {

    private var text: String
    private var colorRes: Int = 0
    private var textSize: Int = 0
    private var strikethrough: Boolean = false
    private var underline: Boolean = false
    private var url: String = ""
    private var atEnabled = false
    private var clickSpan: ClickableRichSpan? = null
    private var atTypefaceSpan: TypefaceSpan? = null
    private var customSpan: SizedColorSpan? = null
    private var typefaceSpan: TypefaceSpan? = null
    private var bold = false

    constructor(text: String) {
        this.text = text
    }

    constructor(@StringRes textRes: Int) {
        this.text = ResUtil.getString(textRes)
    }

    /**
     * Zero-length SPAN_EXCLUSIVE_EXCLUSIVE spans are rejected, so empty text becomes a single
     * space; the field itself is overwritten, so later builds see the space too.
     */
    private fun ensureNonEmpty() {
        if (TextUtils.isEmpty(text)) {
            text = " "
        }
    }

    fun build(): CharSequence {
        ensureNonEmpty()
        val ssb = SpannableString(text)
        val len = text.length
        // textSize is in dp and is converted with the system display metrics, so 14 at density 3
        // becomes 42px; zero or negative leaves the inherited size.
        if (textSize > 0) {
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat(), Resources.getSystem().displayMetrics).toInt()
            ssb.setSpan(AbsoluteSizeSpan(px), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A color resource of 0 means no foreground color span.
        if (colorRes > 0) {
            ssb.setSpan(ForegroundColorSpan(ResUtil.getColor(colorRes)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // An empty url adds no URLSpan.
        if (!TextUtils.isEmpty(url)) {
            ssb.setSpan(URLSpan(url), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (strikethrough) {
            ssb.setSpan(StrikethroughSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (underline) {
            ssb.setSpan(UnderlineSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The click span is recolored from colorRes on every build, so its drawn color follows the
        // same resource as the ForegroundColorSpan above.
        clickSpan?.run {
            setColor(ResUtil.getColor(colorRes))
            ssb.setSpan(this, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        customSpan?.run {
            ssb.setSpan(this, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        typefaceSpan?.run {
            ssb.setSpan(this, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (bold) {
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Only the first character that appears in EmptyChars gets the at typeface, one character
        // wide; text without any such character skips this step.
        if (atEnabled && atTypefaceSpan != null) {
            val index = text.indexOfAny(EmptyChars.INSTANCE.emptyChars)
            if (index != -1) {
                ssb.setSpan(atTypefaceSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return ssb
    }

    /**
     * Read by TextSpanRenderer to size the filler appended after the last segment.
     */
    fun getTextSize(): Int {
        return textSize
    }

    fun setAtTypefaceSpan(atContentTypefaceSpan: TypefaceSpan): RichText {
        this.atTypefaceSpan = atContentTypefaceSpan
        return this
    }

    fun setAtEnabled(atEnabled: Boolean): RichText {
        this.atEnabled = atEnabled
        return this
    }

    /**
     * Passing null removes a click span set earlier.
     */
    fun setClickSpan(clickSpan: ClickableRichSpan?): RichText {
        this.clickSpan = clickSpan
        return this
    }

    /** A typeface for the whole text (the at-typeface above only covers the first empty char). */
    fun setTypefaceSpan(typefaceSpan: TypefaceSpan?): RichText {
        this.typefaceSpan = typefaceSpan
        return this
    }

    fun setBold(bold: Boolean): RichText {
        this.bold = bold
        return this
    }

    fun setCustomSpan(customSpan: SizedColorSpan?): RichText {
        this.customSpan = customSpan
        return this
    }

    fun setColorRes(@ColorRes colorRes: Int): RichText {
        this.colorRes = colorRes
        return this
    }

    fun setTextSize(textSize: Int): RichText {
        this.textSize = textSize
        return this
    }

    fun setStrikethrough(strikethrough: Boolean): RichText {
        this.strikethrough = strikethrough
        return this
    }

    fun setUnderline(underline: Boolean): RichText {
        this.underline = underline
        return this
    }

    fun setUrl(url: String): RichText {
        this.url = url
        return this
    }
}
