/*
 * Click handler for a post's emoji control; on click it passes the post captured at construction
 * to the delegate listener's showEmojiPanel.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class EmojiPanelClickAction(
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : (View) -> Unit{
    override fun invoke(it: View){
        // With no listener set, the click is silently dropped.
        delegate.listener?.showEmojiPanel(item)
    }
}
