/*
 * Runs when the converted group-conversation flow finishes. It logs how many conversations were
 * collected and their JSON form, stores them through the conversation service, then posts a
 * conversation-change event carrying the same list. The list is read through a reference that the
 * flow's collector fills, so by this point it holds every emitted item.
 */
package com.zentezo.im5.sdk.group

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.google.gson.Gson
import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.sdk.conversation.IM5Conversation
import com.zentezo.im5.sdk.conversation.IM5ConversationService
import com.zentezo.im5.sdk.event.Event
import com.zentezo.im5.sdk.event.EventType
import com.zentezo.im5.sdk.eventBus.EventBus2
import com.zentezo.im5.sdk.service.IM5ServiceProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * @suppress 内部代码
 * @hide
 */
internal class ConversationFlowErrorHandler(private val syncService: GroupSyncService, private val convRef: Ref.ObjectRef<MutableList<IM5Conversation?>?>) {
    /**
     * The cause is not consulted, so these steps run the same way whether the flow ended normally
     * or with an error.
     */
    suspend fun createWithCause(flowCollector: FlowCollector<IM5Conversation>, th: Throwable?) {
        BlockTracer2.enter(12981)
        Logs.i(GroupSyncService.Companion.getTAG(syncService), "requestConvs() remote group conversation size=" + convRef.element!!.size)
        Logs.d(GroupSyncService.Companion.getTAG(syncService), "requestConvs() group conversation:" + Gson().toJson(convRef.element))
        // convRef.element must be non-null here, or the !! throws before anything is stored or
        // posted.
        IM5ServiceProvider.getService(IM5ConversationService::class.java).insertConversations(convRef.element!!)
        EventBus2.getInstance().post2(Event(EventType.EVENT_CONVERSATION_CHANGE, convRef.element as Any?))
        BlockTracer2.exit(12981)
    }
}
