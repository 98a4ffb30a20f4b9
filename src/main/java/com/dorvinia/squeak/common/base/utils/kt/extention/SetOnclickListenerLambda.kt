/*
 * A shared (View) -> Unit function object that ignores the view.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

import android.view.View

internal object SetOnclickListenerLambda : Function1<View, Unit> {
    override fun invoke(view: View) {
    }
}
