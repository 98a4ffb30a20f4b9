/*
 * Builds the default pieces of a title bar for a RelativeLayout parent: a solid background from
 * R.color.color_202026, side padding, a left icon, a left text view, a centred title, two right
 * icons and a bottom divider line. Each get method creates a new view on every call and attaches
 * RelativeLayout rules, so the rules only take effect once the host adds the view to a
 * RelativeLayout. The left text view and the second right icon place themselves by the ids given
 * to the left icon and the right icon, so each pair must share one parent for those rules to
 * resolve. The companion holds static helpers for checking content, loading drawables and setting
 * backgrounds.
 */
package com.dorvinia.squeak.common.base.view.titleBar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.R

/**
 * @Description: 默认titleBar布局参数初始化
 */
class DefaultTitleBarInitializer : ITitleBarInitializer {

    companion object {
        // 判断TextView是否存在内容，如果Text为空且不存在一个非null的Drawable，则认为没有内容
        fun hasContent(textView: TextView): Boolean {
            // Non-empty text counts as content at once; otherwise any one non-null compound
            // drawable in the four slots is enough. For example, a TextView with empty text and
            // only a start arrow drawable returns true, and one with neither returns false.
            if (!TextUtils.isEmpty(textView.text)) {
                return true
            } else {
                textView.compoundDrawables.forEach {
                    if (it != null) {
                        return true
                    }
                }
            }

            return false
        }

        // 兼容获取drawable
        fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable {
            // From API 21 the theme-aware overload is used, so theme attributes inside the
            // drawable resolve against context.theme; older devices fall back to the
            // single-argument form.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.resources.getDrawable(id, context.theme)
            } else {
                context.resources.getDrawable(id)
            }
        }

        // 兼容设置view背景
        fun setBackgroundCompat(view: View, drawable: Drawable?) {
            view.background = drawable
        }
    }


    override fun getBackgroundDrawable(context: Context): Drawable? {
        // A new ColorDrawable is built on every call, so no two title bars share one drawable
        // instance.
        return ColorDrawable(ContextCompat.getColor(context, R.color.color_202026))
    }

    override fun getHorizontalPadding(context: Context?): Int {
        // Converts 16dp to pixels and truncates, e.g. 32 px at density 2.0 and 24 px at 1.5. A
        // null context makes the !! throw NullPointerException, and the same holds for every
        // method here that uses context!!.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context!!.resources.displayMetrics
        ).toInt()
    }

    override fun getVerticalPadding(context: Context?): Int {
        // Always 0 px at any density, since 0dp scales to 0.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0f,
            context!!.resources.displayMetrics
        ).toInt()
    }

    override fun getLeftIcon(context: Context?): IconFontTextView? {
        // The id set here is the anchor for getLeftTextView's END_OF rule. The view shows the
        // single character from getIconGlyph at 24sp, so it follows the user's font scale.
        return createIconView(context).apply {
            id = R.id.common_title_left_icon
            gravity = Gravity.CENTER_VERTICAL
            text = getIconGlyph()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            setTextColor(ContextCompat.getColor(context!!, R.color.white_40))

            // The view spans the parent's full height at its start edge, and CENTER_VERTICAL
            // gravity centres the character inside that strip.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.CENTER_VERTICAL)

            layoutParams = params
        }
    }

    /**
     * Returns one fixed character; what it shows depends on the font of the icon view.
     */
    private fun getIconGlyph(): String {
        return "\ue904" // 这里设置我们需要的图像
    }

    override fun getTitleView(context: Context?): TextView? {
        return createTextView(context).apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Centred in the whole parent rather than between the side views. The single line with
            // END ellipsis truncates long titles, so a title too wide for the bar ends in an
            // ellipsis.
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            layoutParams = params

            gravity = Gravity.CENTER
            isFocusable = true
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context!!, R.color.color_e6ffffff))
            // Puts a 2dp gap between the text and any compound drawable, truncated to whole pixels
            // (4 px at density 2.0).
            compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics
            ).toInt()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    // 左侧第二个控件，紧挨在返回图标之后
    override fun getLeftTextView(context: Context?): TextView? {
        return createTextView(context).apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Anchored to the left icon's id, so it sits directly after that icon when both are in
            // the same RelativeLayout.
            params.addRule(RelativeLayout.END_OF, R.id.common_title_left_icon)
            params.addRule(RelativeLayout.CENTER_VERTICAL)

            layoutParams = params
            gravity = Gravity.CENTER_VERTICAL
            isFocusable = true
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics
            ).toInt()
            // 14sp, smaller than the 16sp title.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context!!, R.color.color_e6ffffff))
        }
    }

    override fun getRightIcon(context: Context?): IconFontTextView? {
        return createIconView(context).apply {
            // This id is the anchor for getSecRightIcon's START_OF rule, so the second icon lines
            // up just before this one at the end edge.
            id = R.id.common_title_sec_right_icon
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams = params
            gravity = Gravity.CENTER_VERTICAL
            isFocusable = true
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            setTextColor(ContextCompat.getColor(context!!, R.color.white_60))
            compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics
            ).toInt()
        }
    }

    override fun getSecRightIcon(context: Context?): IconFontTextView? {

        return createIconView(context).apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Placed just before the right icon by id. It uses white_40 like the left icon, while
            // the right icon uses white_60.
            params.addRule(RelativeLayout.START_OF, R.id.common_title_sec_right_icon)
            params.addRule(RelativeLayout.CENTER_VERTICAL)

            layoutParams = params
            gravity = Gravity.CENTER_VERTICAL
            isFocusable = true
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            setTextColor(ContextCompat.getColor(context!!, R.color.white_40))
            compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics
            ).toInt()
        }
    }

    /**
     * Both factories return a new view per call; nothing is cached.
     */
    private fun createTextView(context: Context?): TextView {
        return TextView(context)
    }

    private fun createIconView(context: Context?): IconFontTextView {
        return IconFontTextView(context)
    }

    override fun getLineView(context: Context?): View? {
        return View(context).apply {
            // The height is 1 raw pixel, not 1dp, so the line stays one physical pixel thick at
            // every density. No background is set here, so it draws nothing until the host gives
            // it one.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = params
        }
    }
}
