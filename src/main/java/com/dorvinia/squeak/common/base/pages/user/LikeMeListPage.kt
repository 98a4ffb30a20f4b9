/*
 * Opens the user module's likemeList action, with the tab type and module supplied by
 * EnjoyTabPage.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context

class LikeMeListPage : EnjoyTabPage {

    override fun getAction(): String {
        return "likemeList"
    }

    constructor()

    constructor(context: Context, enjoyTabType: Int) : super(context, enjoyTabType)
}
