package com.dorvinia.squeak.base.base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container for a button's content (such as the dialogs' OK label) that dims while pressed, so a
 * tap shows on the whole button.
 */
class ZYPressEffectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed) PRESSED_ALPHA else 1f
    }

    private companion object {
        const val PRESSED_ALPHA = 0.6f
    }
}
