/*
 * Hands the given string to the message body view by storing it as the view's tag and then
 * simulating a long click. Any long-click handling attached to that view can then read the string.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage

internal class ChatInnerLinkItemDelegateLambda4  constructor(
    private val recyclerView: RecyclerView,
    private val resultInnerList: ArrayList<String>,
    private val delegate: ChatInnerLinkItemDelegate,
    private val holder: SimpleItemDelegate<ChatGuildInnerLinkMessage>.ItemViewHolder,
    private val item: ChatGuildInnerLinkMessage
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        BlockTracer2.begin(42401)
        delegate.getBodyView(holder).apply {
            // The tag is set before performLongClick because the view's long-click listener runs
            // synchronously inside that call. In the other order, the listener would read the
            // previous tag.
            setTag(s)
            performLongClick()
        }
        BlockTracer2.end(42401)
    }
}
