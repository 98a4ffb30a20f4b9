package com.dorvinia.squeak.common.base.pages.user

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

/**
 *  Base for the user pages that open on a given enjoy tab
 *
 */
abstract class EnjoyTabPage : RouteBuilder {

    /**
     * ENJOY_TAB_KEY carries the tab type; TAB_TYPE_ONE and TAB_TYPE_TWO are the named values.
     */
    companion object {
        const val ENJOY_TAB_KEY = "KEY_ENJOY_TAB"
        const val TAB_TYPE_ONE = 1
        const val TAB_TYPE_TWO = 2
    }

    constructor()

    /**
     * Subclasses supply only the action; the module and request code come from here.
     */
    constructor(context: Context, enjoyTabType: Int) : super(context) {
        params.putInt(ENJOY_TAB_KEY, enjoyTabType)
    }

    override fun getModule(): String = "user"

    override fun getRequestCode(): Int = 0
}
