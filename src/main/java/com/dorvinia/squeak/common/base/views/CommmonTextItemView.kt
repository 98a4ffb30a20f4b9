/*
 * A rounded settings row with a title and a trailing arrow icon. It is configured from the
 * ZY_CommonTextItemView XML attributes and can be adjusted in code afterwards. The setters look up
 * their child views on every call instead of caching them. Those children exist only after init
 * has inflated the layout into this view.
 */
package com.dorvinia.squeak.common.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.R
import kotlin.jvm.JvmOverloads

class CommmonTextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attrs, def) {

    init {
        // This must run before the attribute setters below, because they find item_title and
        // arraw_icon among the children inflated here.
        inflate(context, R.layout.common_text_item_view, this)
        setBackgroundResource(R.drawable.common_313038_radius_8_shape)
        // When attrs is null, as with a view built in code, the defaults apply: a null title,
        // color_ffffff_90 for the title colour and a visible arrow.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZY_CommonTextItemView)
        setTitle(typedArray.getString(R.styleable.ZY_CommonTextItemView_tiv_title))
        setTitleColor(
            typedArray.getColor(
                R.styleable.ZY_CommonTextItemView_tiv_title_color,
                ContextCompat.getColor(context, R.color.color_ffffff_90)
            )
        )
        // The arrow shows unless the attribute is explicitly false. When hidden it uses GONE, so
        // it also gives up its space in the row.
        setRightArrawIconVisibility(
            typedArray.getBoolean(R.styleable.ZY_CommonTextItemView_tiv_arraw_iconfont, true)
        )
        // Recycled only after the last read, because the typed array must not be used once it is
        // recycled.
        typedArray.recycle()
    }

    /**
     * Switches background and clickability together, so a disabled row both looks different and
     * ignores taps. Callers may pass their own background pair.
     */
    fun setClickSate(
        enable: Boolean,
        @DrawableRes enableBackground: Int = R.drawable.common_313038_radius_8_shape,
        @DrawableRes disableBackground: Int = R.drawable.common_80ffffff_radius_8_shape
    ) {
        if (enable) {
            setBackgroundResource(enableBackground)
            isClickable = true
        } else {
            setBackgroundResource(disableBackground)
            isClickable = false
        }
    }

    fun setRightArrawIconVisibility(show: Boolean) {
        this.findViewById<IconFontTextView>(R.id.arraw_icon).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String?) {
        this.findViewById<TextView>(R.id.item_title).text = title
    }

    fun setTitleColor(color: Int) {
        this.findViewById<TextView>(R.id.item_title).setTextColor(color)
    }
}
