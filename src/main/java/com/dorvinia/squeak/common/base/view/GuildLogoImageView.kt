/*
 * Shows a guild or circle logo, either as a loaded image or, when no URL is given, as a text logo
 * built from the guild name. setLogoInfo picks the branch and sets the visibility of the image,
 * its border and the text view. On the text path, handleGuildName trims and line-breaks the name,
 * then setLogoTextSize scales the font to the view's current width. Sizing is deferred with post
 * while the width is still zero.
 */
package com.dorvinia.squeak.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.TextLimiter
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions as ImageOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.colorRes
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.views.ShapeIconFontTextView
import kotlinx.android.synthetic.main.common_guild_logo_layout.view.*

class GuildLogoImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    // Each scale is dip of text per pixel of view width, computed once. A view exactly dpToPx(50f)
    // px wide gets 18, 16 or 14 dip, and a view twice as wide gets 36, 32 or 28.
    companion object {
        /**
         * 文字logo的字号与控件宽度的比例，以宽度 50dp 为基准：
         * 一个字 18dp，两个字 16dp，更多字 14dp。
         */
        private val singleCharTextScale: Float = 18f / dpToPx(50f)

        private val doubleCharTextScale: Float = 16f / dpToPx(50f)

        private val multiCharTextScale: Float = 14f / dpToPx(50f)
    }

    init {
        View.inflate(context, R.layout.common_guild_logo_layout, this)
    }

    // Keeps at most four UTF-16 chars and inserts one line break. For example, ABCDE becomes ABCD
    // and then AB\nCD, while ABC becomes A\nBC.
    private fun handleGuildName(guildName: String, guildTextLogo: ShapeIconFontTextView) {
        var showLogoText = guildName

        //最多保留四个字
        if (showLogoText.length > 4) {
            showLogoText = guildName.substring(0, 4)
        }
        // The emoji check runs on the already trimmed text and removes only its final char,
        // whichever char that is.
        if (TextLimiter.containsEmoji(showLogoText)) {//含emoji时去掉最后一个字符
            showLogoText = showLogoText.substring(0, showLogoText.length - 1)
        }
        if (showLogoText.length > 3) {
            //超过三个字时，前两个字后换行
            showLogoText = showLogoText.substring(0, 2) + "\n" + showLogoText.substring(2, showLogoText.length)
        } else if (showLogoText.length > 2) {
            //三个字时，首字后换行（首字为emoji时在前两个字符后换行）
            val temp = showLogoText.substring(0, 1)
            showLogoText = if (TextLimiter.containsEmoji(temp)) {
                showLogoText.substring(0, 2) + "\n" + showLogoText.substring(2, showLogoText.length)
            } else {
                showLogoText.substring(0, 1) + "\n" + showLogoText.substring(1, showLogoText.length)
            }
        }
        guildTextLogo.text = showLogoText

        if (this.width == 0) {
            // 宽度未确定时，等布局完成后再设置字号
            post {
                setLogoTextSize(showLogoText, guildTextLogo)
            }
        } else {
            setLogoTextSize(showLogoText, guildTextLogo)
        }
    }

    // The scale is chosen by the string length including the inserted line break. Any name of
    // three or more chars therefore gets multiCharTextScale, and only one- and two-char names get
    // the larger sizes.
    private fun setLogoTextSize(s: String, view: ShapeIconFontTextView) {
        when (s.length) {
            1 -> view.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                singleCharTextScale * this.width
            )
            2 -> view.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                doubleCharTextScale * this.width
            )
            else -> view.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                multiCharTextScale * this.width
            )
        }
    }
    /**
     * 设置公会或圈子的logo，没有图片地址时显示文字logo
     *
     * @param logoUrl logo图片地址
     * @param guildName 公会名称
     */
    fun setLogoInfo(
        logoUrl: String?,
        // 公会名称
        guildName: String,
        // 文字logo背景色
        textLogoShapeColor: Int = colorRes(R.color.color_4a94ff),
        // 文字logo文字颜色
        textLogoTextColor: Int = colorRes(R.color.color_ffffff_90),
        // 是否可以被点击
        textClickable: Boolean = true,
        showBorder: Boolean = false
    ) {
        // isNullOrEmpty sends both null and empty URLs to the text logo, which hides the image and
        // its border regardless of showBorder.
        if (logoUrl.isNullOrEmpty()) {
            guild_image_logo.visibility = View.GONE
            guild_image_logo_border.visibility = View.GONE
            guild_text_logo.visibility = View.VISIBLE
            guild_text_logo.setTextColor(textLogoTextColor)
            guild_text_logo.shapeColor = textLogoShapeColor
            guild_text_logo.requestLayout()

            guild_text_logo.isClickable = textClickable
            handleGuildName(guildName, guild_text_logo)
        } else {
            guild_image_logo.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the text view taking its layout space while the
            // image shows. textClickable is not applied on this branch.
            guild_text_logo.visibility = View.INVISIBLE

            LZImageLoader.getInstance().displayImage(logoUrl, guild_image_logo, ImageOptions.polygonAvatarOptions(true))
            if (showBorder) {
                guild_image_logo_border.visibility = View.VISIBLE
            } else {
                guild_image_logo_border.visibility = View.GONE
            }
        }
    }
}
