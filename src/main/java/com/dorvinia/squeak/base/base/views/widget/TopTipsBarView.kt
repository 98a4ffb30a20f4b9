package com.dorvinia.squeak.base.base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The tips bar at the top of a page (such as "network can't work"), shown by TopTipsManager.
 */
class TopTipsBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tipsText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(tipsText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTipsContent(content: String?) {
        tipsText.text = content ?: ""
    }
}
