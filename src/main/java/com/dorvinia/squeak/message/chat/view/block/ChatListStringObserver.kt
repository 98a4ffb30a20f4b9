/*
 * Shows each string delivered to onChanged as a toast. Being an object, one instance serves every
 * source it observes.
 */
package com.dorvinia.squeak.message.chat.view.block

import androidx.lifecycle.Observer
import com.dorvinia.squeak.common.base.utils.kt.extention.toast

internal object ChatListStringObserver : Observer<String> {
    private fun showToast(text: String) = text.toast()

    override fun onChanged(o: String) = showToast(o)
}
