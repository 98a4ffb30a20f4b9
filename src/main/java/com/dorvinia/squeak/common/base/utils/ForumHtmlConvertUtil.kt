/*
 * Turns forum HTML into a styled Spannable by running it through an HtmlSpanner with two custom
 * tags. The zy_action handler appends the tag's text wrapped in an ActionSpan, led by a downloaded
 * icon when one is given. The data handler puts a ZyLinkSpan over the text already inside its tag.
 * Both handlers record their ranges in shared lists, which convertToSpannable clears before
 * parsing and then walks to colour every range. Because those lists and the parser are singletons,
 * calls are serialised, and they must run off the main thread.
 */
package com.dorvinia.squeak.common.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.WorkerThread
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.views.widgets.CenteredImageSpan
import java.io.IOException
import java.net.URL
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.handlers.InlineStyleTagHandler
import net.nightwhistler.htmlspanner.style.Style
import org.htmlcleaner.TagNode

object ForumHtmlConvertUtil {

    /**
     * 用于占位图标显示，该符号为 OBJECT REPLACEMENT CHARACTER,Unicode 编码为：\uFFFC
     */
    private const val imageSpanFlag = "\uFFFC"

    /**
     * Ranges filled by the handlers during one fromHtml call and read right after it. They hold
     * meaning only inside convertToSpannable's lock.
     */
    private val zyActionLocations: ArrayList<Pair<Int, Int>> = arrayListOf()
    private val dataLocations: ArrayList<Pair<Int, Int>> = arrayListOf()

    /**
     * Created on first use, so both handler fields below are already initialised when they are
     * registered.
     */
    private val htmlSpanner by lazy {
        HtmlSpanner().apply {
            this.registerHandler("zy_action", zyActionHandler)
            this.registerHandler("data", dataHandler)
        }
    }

    private val zyActionHandler = object : InlineStyleTagHandler() {
        override fun handleTagNode(opener: TagNode?, builder: SpannableStringBuilder?, start: Int, end: Int, style: Style?, spannerStack: SpanStack?) {
            super.handleTagNode(opener, builder, start, end, style, spannerStack)
            synchronized(this) {
                val action = opener?.attributes?.get("action")
                var text = opener?.attributes?.get("text") ?: ""
                val icon = opener?.attributes?.get("icon") ?: ""
                val iconWidth = opener?.attributes?.get("icon-width") ?: ""
                val iconHeight = opener?.attributes?.get("icon-height") ?: ""
                //是否有Icon 需要显示
                val isShowIcon = icon.isNotEmpty() && iconWidth.isNotEmpty() && iconHeight.isNotEmpty()
                if (isShowIcon) {
                    text = imageSpanFlag + text
                }
                // The range starts at end, where the text is appended, and includes the
                // placeholder. An icon with text "Join" at end 10 gives 5 characters and the range
                // 10 to 15.
                zyActionLocations.add(end to end + text.length)
                builder?.apply {
                    val sp = SpannableString(text).apply {
                        if (isShowIcon) {
                            val bitmap = loadBitmap(icon)
                            // If the download fails, the placeholder character stays as plain text
                            // with no image.
                            if (bitmap != null) {
                                setSpan(
                                    CenteredImageSpan(
                                        BitmapDrawable(bitmap).apply {
                                            // Width and height arrive as dp strings and are
                                            // converted to pixels for the drawable bounds.
                                            setBounds(0, 0, iconWidth.toFloat().dp2px().toInt(), iconHeight.toFloat().dp2px().toInt())
                                        }
                                    ),
                                    0, imageSpanFlag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        setSpan(
                            ActionSpan(text, isShowIcon, icon, iconWidth, iconHeight, action),
                            0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    append(sp)
                }
            }
        }
    }

    private val dataHandler = object : InlineStyleTagHandler() {
        override fun handleTagNode(opener: TagNode?, builder: SpannableStringBuilder?, start: Int, end: Int, style: Style?, spannerStack: SpanStack?) {
            super.handleTagNode(opener, builder, start, end, style, spannerStack)
            synchronized(this) {
                val type = opener?.attributes?.get("type") ?: ""
                val value = opener?.attributes?.get("value") ?: ""
                // Unlike zy_action, nothing is appended here. The span covers the tag's own
                // content from start to end.
                dataLocations.add(start to end)
                builder?.setSpan(ZyLinkSpan(type, value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }


    /**
     * Blocks on a network read. An IOException, or a stream that BitmapFactory cannot decode,
     * gives null.
     */
    private fun loadBitmap(url: String): Bitmap? {
        return try {
            BitmapFactory.decodeStream(URL(url).openStream())
        } catch (e: IOException) {
            null
        }
    }

    @Synchronized
    @WorkerThread
    fun convertToSpannable(text: String): Spannable? {
        // Refuses the main thread because loadBitmap downloads icons synchronously during parsing.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw IllegalAccessException("不能在主线程执行！！！")
        }
        // Ranges from a previous call are dropped, so only this document's tags are coloured.
        zyActionLocations.clear()
        dataLocations.clear()
        val spannable = htmlSpanner.fromHtml(text)
        zyActionLocations.forEach {
            spannable.setSpan(ForegroundColorSpan(getResColor(R.color.color_4a94ff)), it.first, it.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        dataLocations.forEach {
            spannable.setSpan(ForegroundColorSpan(getResColor(R.color.color_4a94ff)), it.first, it.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }


}
