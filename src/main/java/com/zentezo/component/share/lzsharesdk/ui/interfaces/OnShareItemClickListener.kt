package com.zentezo.component.share.lzsharesdk.ui.interfaces

import android.content.Context

/**
 * Hears which platform was picked on the share panel (LzSharePopWindow).
 */
interface OnShareItemClickListener {
    /**
     * @param shareKx the platform number of the clicked item
     */
    fun OnShareItemClick(context: Context?, shareKx: Int)
}
