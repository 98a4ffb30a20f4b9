/*
 * Opens the user module's MeEnjoyActivity, with the tab type and module supplied by EnjoyTabPage.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context

class MeEnjoyPage : EnjoyTabPage {

    constructor()

    constructor(context: Context, enjoyTabType: Int) : super(context, enjoyTabType)

    override fun getAction(): String {
        return "MeEnjoyActivity"
    }
}
