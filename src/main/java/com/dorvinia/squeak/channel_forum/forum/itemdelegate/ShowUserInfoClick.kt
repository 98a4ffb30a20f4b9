/*
 * Click handler that sends the post captured at construction to the delegate listener's
 * showUserInfoDialog when its author area is tapped.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class ShowUserInfoClick(
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : (View) -> Unit{
    override fun invoke(it: View) {
        // With no listener set, the tap has no effect.
        delegate.listener?.showUserInfoDialog(item)
    }

}
