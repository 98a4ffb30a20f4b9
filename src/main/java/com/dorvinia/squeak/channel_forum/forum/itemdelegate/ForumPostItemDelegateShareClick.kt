/*
 * Share-button click handler that checks the delegate's share permission, then either shows a
 * toast or forwards the post to the item listener and records an element click against the share
 * icon found in runView.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.tracker.ForumTracker
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

class ForumPostItemDelegateShareClick(
        private val runView: View,
        private val delegate: ForumPostItemDelegate,
        private val item: ForumPostBean,
        private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
): (View) -> Unit {

    override fun invoke(view: View) {
        BlockTracer2.probeTimeout(61411)
        // Without permission, only the toast is shown, with no listener call and no tracking.
        if (!delegate.canSharePost()) {
            getString(R.string.forum_post_no_share_post_permission_tip).showToast()
        } else {
            delegate.getItemListener()?.sharePost(item)
            // The tracked view is looked up in runView by id rather than taken from the clicked
            // view parameter.
            val shareView = runView.findViewById<IconFontTextView>(R.id.ifShare)
            // Tracking runs even when getItemListener returned null, tagging the event with the
            // post's channelId and its postId as the business id.
            ForumTracker.trackElementClick(
                    shareView,
                    "分享",
                    "服务器-内容频道-频道页",
                    "forum",
                    "forum",
                    item.channelId,
                    elementBusinessId = item.postId
            )
        }
        BlockTracer2.NET_CHECK_KEY(61411)
    }
}
