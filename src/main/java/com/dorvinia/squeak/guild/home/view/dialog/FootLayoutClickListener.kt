/*
 * Handles a click in a dialog's footer by reporting the current selection and then closing the
 * dialog.
 */
package com.dorvinia.squeak.guild.home.view.dialog

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FootLayoutClickListener(private val dialog: ChannelCategorySelectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Runs before the dismissal. Nothing is reported when no listener is set, and the item is
        // null when the selected key has no entry in the map.
        dialog.selectListener?.invoke(dialog.selectedKey, dialog.itemMap[dialog.selectedKey])
        // Dismiss on the main thread after a short delay
        GlobalScope.launch() {
            // The wait runs off the main thread, so the click handler returns at once.
            delay(100)
            withContext(Dispatchers.Main) {
                dialog.dismiss()
            }
        }
    }
}
