/*
 * Opens the given string as an invite code through the delegate's item listener. The string is not
 * checked here, and invoke reads none of the captured recycler view, list, holder or item.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage

internal class ChatInnerLinkItemDelegateLambda3  constructor(
    private val recyclerView: RecyclerView,
    private val resultInnerList: ArrayList<String>,
    private val delegate: ChatInnerLinkItemDelegate,
    private val holder: SimpleItemDelegate<ChatGuildInnerLinkMessage>.ItemViewHolder,
    private val item: ChatGuildInnerLinkMessage
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        BlockTracer2.begin(54497)
        // The safe call skips opening when no listener is set, and the tracer end below still
        // runs.
        delegate.getChatBaseItemListener()?.openInviteCode(s)
        BlockTracer2.end(54497)
    }
}
