package com.dorvinia.squeak.common.base.utils.kt.extention

import android.view.View
import com.dorvinia.squeak.common.base.router.NavActivityUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

/**
 * A click that needs a signed-in user: with a stored session the action runs, without one the login page
 * opens instead.
 */
fun View.clickWithCheckLogin(action: (View) -> Unit) {
    setOnClickListener { view ->
        val session = ZySessionDbHelper.getSession()
        if (session != null && session.hasSession()) {
            action(view)
        } else {
            NavActivityUtils.startLoginActivity(view.context)
        }
    }
}
