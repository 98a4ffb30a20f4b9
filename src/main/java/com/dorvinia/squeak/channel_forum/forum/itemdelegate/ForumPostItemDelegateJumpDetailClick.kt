/*
 * Click handler that asks the delegate's item listener to open the detail of the bound post,
 * passing 1 as the second argument and ignoring the clicked view.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

class ForumPostItemDelegateJumpDetailClick(
        private val runView: View,
        private val delegate: ForumPostItemDelegate,
        private val item: ForumPostBean,
        private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
): (View) -> Unit {

    override fun invoke(view: View) {
        BlockTracer2.probeTimeout(60260)
        // If getItemListener returns null, the click only runs the two BlockTracer2 calls.
        delegate.getItemListener()?.jumpPostDetail(item, 1)
        BlockTracer2.NET_CHECK_KEY(60260)
    }
}
