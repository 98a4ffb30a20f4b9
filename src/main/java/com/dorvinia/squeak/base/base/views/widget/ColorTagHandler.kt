/*
 * Turns custom bluefont tags in HTML into colored, sized and optionally clickable text.
 * convertFontTag renames font tags to bluefont, so the platform HTML parser passes them to
 * handleTag instead of styling them itself. The opening tag records the current text length as
 * spanStart. The closing tag turns the attributes gathered by parseAttributes into spans over the
 * text added since then. spanStart holds a single position, so each closing tag spans from the
 * latest opening one.
 */
package com.dorvinia.squeak.base.base.views.widget

import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import org.xml.sax.XMLReader

/**
 * 颜色文字类，用于解析自定义的字体标签，如@时自定义显示的的标记
 */
class ColorTagHandler(var clickListener: ((userId: String) -> Unit)? = null) : Html.TagHandler {

    companion object {
        /**
         * convertFontTag maps "<font color=...>" to "<bluefont color=...>" and "</font>" to
         * "</bluefont>", but leaves "<fonts>" alone, since the name must be followed by
         * whitespace, > or /.
         */
        private const val BLUE_FONT_TAG = "bluefont"

        /**
         * 数字类型的dp转为px
         * @param  dp  数字类型dp
         * @return 返回px 类型
         */
        fun dpToPx(dp: Float): Float {
            // Uses the system display metrics, so 14 dp at a density of 2 gives 28 px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            )
        }

        /**
         * 将"font"转成自定义的标签"bluefont"
         */
        fun convertFontTag(string: String): String {
            // Only "font" as an opening or closing tag name is replaced, and the match is
            // case-sensitive.
            return string.replace(Regex("(</?)font(?=[\\s>/])"), "$1$BLUE_FONT_TAG")
        }
    }

    private var spanStart = 0
    private var spanEnd = 0

    /**
     * Filled on every tag handed to handleTag and emptied only after a bluefont closes, so keys
     * can build up across several tags.
     */
    val attributes = HashMap<String, String>()

    /**
     * Reads the current element's attributes through the reader's private fields theNewElement,
     * theAtts, data and length; any exception is swallowed and the map keeps what it already had.
     */
    private fun parseAttributes(reader: XMLReader) {
        // Get our attributes and store them
        try {
            val elementField = reader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element = elementField.get(reader)
            val attsField = element.javaClass.getDeclaredField("theAtts")
            attsField.isAccessible = true
            val atts = attsField.get(element)
            val dataField = atts.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val attrs = dataField.get(atts) as Array<String>
            val lengthField = atts.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val len = lengthField.get(atts) as Int
            // With two attributes, the second name is at index 6 and its value at index 9.
            for (i in 0 until len) {
                // each attribute takes five slots: slot 1 is the name, slot 4 the value
                attributes[attrs[i * 5 + 1]] = attrs[i * 5 + 4]
            }
        } catch (e: Exception) {
        }
    }

    fun applySpans(tag: String?, output: Editable, reader: XMLReader?) {
        spanEnd = output.length
        val color = attributes["color"]
        // The size is read as dp, so without a size attribute the text is 14 dp.
        val size = attributes["size"] ?: "14"
        val userId = attributes["userid"] ?: ""

        if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
            output.setSpan(
                ForegroundColorSpan(Color.parseColor(color)),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (!TextUtils.isEmpty(size)) {
            val realSize = dpToPx(size.toFloat()).toInt()
            output.setSpan(
                AbsoluteSizeSpan(realSize),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (userId.isNotEmpty() && !TextUtils.isEmpty(color)) {
            // A userid without a color gets no clickable span.
            val clickableSpan = object : ColorClickableSpan(Color.parseColor(color)) {
                override fun onClick(widget: View) {
                    clickListener?.invoke(userId)
                }
            }
            output.setSpan(
                clickableSpan,
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun openSpan(tag: String?, output: Editable, reader: XMLReader?) {
        val len = output.length
        spanStart = len
    }

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        parseAttributes(xmlReader)
        if (tag.equals(BLUE_FONT_TAG, ignoreCase = true)) {
            if (opening) {
                // We are satisfied that we have a font tag
                // Put a marker here
                openSpan(tag, output, xmlReader)
            } else {
                // Clearing here keeps one bluefont's color, size or userid from carrying into the
                // next.
                applySpans(tag, output, xmlReader)
                // Clear out the attributes
                attributes.clear()
            }
        }
    }

    /**
     * Does not call super, so ClickableSpan's default link color and underline are not applied;
     * the text keeps the given color and loses any shadow.
     */
    abstract class ColorClickableSpan(var color: Int) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.clearShadowLayer()
        }
    }

}
