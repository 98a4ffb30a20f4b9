/*
 * Click handler for a forum post's comment control; on click it hands the post captured at
 * construction to the item delegate's listener through showCommentPanel.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class CommentClickAction(
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : (View) -> Unit{
    override fun invoke(it: View) {
        // The safe call means the click does nothing while the delegate has no listener.
        delegate.listener?.showCommentPanel(item)
    }
}
