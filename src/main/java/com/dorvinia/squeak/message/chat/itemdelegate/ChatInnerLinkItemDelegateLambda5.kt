/*
 * Launches the given string as a web page through the delegate's item listener, with no host or
 * membership test. If the listener is null, nothing is launched.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage

internal class ChatInnerLinkItemDelegateLambda5  constructor(
    private val recyclerView: RecyclerView,
    private val resultInnerList: ArrayList<String>,
    private val delegate: ChatInnerLinkItemDelegate,
    private val holder: SimpleItemDelegate<ChatGuildInnerLinkMessage>.ItemViewHolder,
    private val item: ChatGuildInnerLinkMessage
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        BlockTracer2.begin(11106)
        // No check of any kind is made here, so every string passed in reaches doLaunchWeb
        // whenever a listener exists.
        delegate.getChatBaseItemListener()?.doLaunchWeb(s)
        BlockTracer2.end(11106)
    }
}
