/*
 * Opens the given string as a post share link through the delegate's item listener, without
 * comparing it to resultInnerList. A null listener means nothing opens.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage

internal class ChatInnerLinkItemDelegateLambda7  constructor(
    private val recyclerView: RecyclerView,
    private val resultInnerList: ArrayList<String>,
    private val delegate: ChatInnerLinkItemDelegate,
    private val holder: SimpleItemDelegate<ChatGuildInnerLinkMessage>.ItemViewHolder,
    private val item: ChatGuildInnerLinkMessage
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        BlockTracer2.begin(23308)
        // When getChatBaseItemListener returns null, the call is skipped, yet the tracer still
        // ends on the next line.
        delegate.getChatBaseItemListener()?.openPostShareLink(s)
        BlockTracer2.end(23308)
    }
}
