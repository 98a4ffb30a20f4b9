/*
 * A no-argument callback that asks the delegate's listener to retry the post captured at
 * construction through onPostErrorRetry.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class ErrorRetryAction(
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : () -> Unit {
    override fun invoke() {
        // Without a listener, the retry request is dropped.
        delegate.listener?.onPostErrorRetry(item)
    }
}
