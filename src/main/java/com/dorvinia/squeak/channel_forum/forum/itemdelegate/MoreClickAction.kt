/*
 * Click handler for a post's "more" control; on click it sends the post captured at construction
 * to the delegate listener's doClickMore.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class MoreClickAction(
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The call is skipped when the delegate has no listener.
        delegate.listener?.doClickMore(item)
    }

}
