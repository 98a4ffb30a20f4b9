/*
 * Describes navigation to the user module's SettingsActivity; the context constructor first runs
 * the empty constructor, then attaches the context through setContext.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class NewSettingPage : RouteBuilder {
    constructor()

    constructor(context: Context) : this() {
        setContext(context)
    }

    override fun getModule(): String = "user"

    override fun getAction(): String = "SettingsActivity"

    override fun getRequestCode(): Int = 0
}
