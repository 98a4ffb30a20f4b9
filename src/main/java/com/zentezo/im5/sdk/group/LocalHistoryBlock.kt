package com.zentezo.im5.sdk.group

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.events.SdkReport
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of GroupHistoryService.localHistoryFlow: one page of count stored group messages before
 * (isBefore) or after the boundary message (none: the newest or the oldest), emitted oldest first,
 * the order in which the page's forwardMsgId chain is checked. Written from its caller.
 */
internal class LocalHistoryBlock(
    private val convType: IM5ConversationType?,
    private val targetId: String?,
    private val isBefore: Boolean,
    private val boundaryMsg: IMessage?,
    private val count: Int
) : suspend FlowCollector<List<IMessage>>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<IMessage>>) {
        val list = StorageProvider.getService(GroupMessageStorage::class.java)
            .queryMessages(convType, targetId, isBefore, boundaryMsg, count)
        // Going back in time the storage answers newest first.
        if (isBefore) {
            list.reverse()
        }
        SdkReport.reportGetLocalHistory(convType ?: IM5ConversationType.GROUP, targetId, list.size, true)
        collector.emit(list)
    }
}
