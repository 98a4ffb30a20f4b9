/*
 * Routes a tapped link string to one of three listener actions, chosen by which host it contains.
 * Invite and post links must also appear in innerLinkList. If the delegate has no item listener,
 * nothing opens, but the tracer is still closed.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage
import kotlin.text.contains

internal class ChatInnerLinkItemDelegateLambda2  constructor(
    private val innerLinkList: List<String>,
    private val delegate: ChatInnerLinkItemDelegate,
    private val holder: SimpleItemDelegate<ChatGuildInnerLinkMessage>.ItemViewHolder,
    private val item: ChatGuildInnerLinkMessage
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        BlockTracer2.begin(50607)
        // Invite and post links are only opened when they are known inner links of this message
        when {
            s.contains(ShareUrls.getPreHost()) -> {
                // indexOf compares whole elements, so a string that only contains a listed link,
                // such as that link plus a trailing slash, is not found and is dropped.
                if (innerLinkList.indexOf(s) == -1) {
                    // Every exit path ends the tracer with the same number it began with,
                    // including these early returns.
                    BlockTracer2.end(50607)
                    return
                }
                delegate.getChatBaseItemListener()?.openInviteCode(s)
            }
            // This test runs only after the pre-host test fails, so a string containing both hosts
            // goes to the invite branch.
            s.contains(ShareUrls.getStaticUrl()) -> {
                if (innerLinkList.indexOf(s) == -1) {
                    BlockTracer2.end(50607)
                    return
                }
                delegate.getChatBaseItemListener()?.openPostShareLink(s)
            }
            else -> delegate.getChatBaseItemListener()?.doLaunchWeb(s)
        }
        BlockTracer2.end(50607)
    }
}
