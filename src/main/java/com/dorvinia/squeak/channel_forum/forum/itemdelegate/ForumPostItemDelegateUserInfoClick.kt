/*
 * Click handler that asks the delegate's item listener to show a user-info dialog for the bound
 * post, ignoring the clicked view.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

class ForumPostItemDelegateUserInfoClick(
        private val runView: View,
        private val delegate: ForumPostItemDelegate,
        private val item: ForumPostBean,
        private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
): (View) -> Unit {

    override fun invoke(view: View) {
        BlockTracer2.probeTimeout(62053)
        // When no item listener is set, nothing happens here, while both tracer calls still run
        // with the same key.
        delegate.getItemListener()?.showUserInfoDialog(item)
        BlockTracer2.NET_CHECK_KEY(62053)
    }
}
