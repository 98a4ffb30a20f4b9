package com.zentezo.component.basetool.common

/**
 * Text checks shared by the components.
 */
object TextHelper {

    /**
     * True for null or a string of length 0.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
