/*
 * A settings row inflated from a layout with a title, a content line and a right-side icon. Title,
 * content and content line count come from CustomSettingItemView styleable attributes in XML and
 * can be changed later through the setters, which each look up the child TextView by id.
 * setDisableEdit turns the row into a read-only state by disabling it, hiding the icon and dimming
 * both texts.
 */
package com.dorvinia.squeak.common.base.view.settingitem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.asColor
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.gone

class CustomSettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : ConstraintLayout(context, attrs, def) {


    var itemType: String = ""
    init {
        // Must run before the attribute setters below, since they find the child views this
        // inflation adds.
        View.inflate(context, R.layout.common_setting_item_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingItemView)
        setSettingTitle(typedArray.getString(R.styleable.CustomSettingItemView_CS_title))
        setSettingContent(typedArray.getString(R.styleable.CustomSettingItemView_CS_content))
        // With no CS_content_lines attribute the content shows one line.
        setSettingContentLines(typedArray.getInteger(R.styleable.CustomSettingItemView_CS_content_lines, 1))
        // The TypedArray is recycled only after all three attributes are read; reading it
        // afterwards is not allowed.
        typedArray.recycle()

        // Replaces any right padding from XML with a fixed 20dp; the other three sides keep their
        // values.
        setPadding(paddingLeft, paddingTop, 20f.dpToPx().toInt(), paddingBottom)
    }

    fun setSettingTitle(title: String?) {
        findViewById<TextView>(R.id.tv_setting_title).text = title

    }

    /**
     * Takes a resolved color int, not a resource id.
     */
    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.tv_setting_title).setTextColor(color)

    }

    fun setSettingContent(content: String?) {
        findViewById<TextView>(R.id.tv_setting_content).text = content
    }

    fun setSettingContentLines(lineCount: Int) {
        findViewById<TextView>(R.id.tv_setting_content).maxLines = lineCount
    }

    fun setSettingContentTextColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.tv_setting_content).setTextColor(color)
    }

    /**
     * A null title set earlier reads back as "", because TextView stores null text as empty.
     */
    fun getSettingTitle() = findViewById<TextView>(R.id.tv_setting_title).text.toString()

    fun getSettingContent() = findViewById<TextView>(R.id.tv_setting_content).text.toString()

    /**
     * Overrides colors set by setTitleColor or setSettingContentTextColor, and no method here
     * undoes this state.
     */
    fun setDisableEdit() {
        isEnabled = false
        findViewById<IconFontTextView>(R.id.iftv_right_push).gone()
        // A resource id that asColor turns into a color, unlike the setters that take color ints
        // directly.
        findViewById<TextView>(R.id.tv_setting_content).setTextColor(R.color.color_ffffff_30.asColor)
        findViewById<TextView>(R.id.tv_setting_title).setTextColor(R.color.color_ffffff_30.asColor)
    }
}
