/*
 * Media click callback: it receives the tapped position and view and forwards them, with the media
 * list captured at construction, to the listener's showMediaPreviewPage.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class MediaPreviewAction(
    private val list: List<*>,
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : (Int, View) -> Unit {
    override fun invoke(position: Int, v: View) {
        // The list is typed List<*>, so the element type and the position range are left to the
        // listener.
        delegate.listener?.showMediaPreviewPage(list, position,v)
    }

}
