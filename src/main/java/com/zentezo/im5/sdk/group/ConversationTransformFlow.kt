/*
 * Re-emits each conversation from the source flow after passing it through the sync service's
 * conversion, keeping the source order. Collecting suspends until the source completes, and only
 * then is the outer trace block closed.
 */
package com.zentezo.im5.sdk.group

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.sdk.conversation.IM5Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * @suppress 内部代码
 * @hide
 */
internal class ConversationTransformFlow(private val source: Flow<IM5Conversation>, private val syncService: GroupSyncService) {
    suspend fun transformInto(flowCollector: FlowCollector<IM5Conversation>) {
        BlockTracer2.enter(14719)
        source.collect {
            BlockTracer2.enter(30075)
            flowCollector.emit(syncService.convertConversation(it))
            BlockTracer2.exit(30075)
        }
        BlockTracer2.exit(14719)
    }
}
