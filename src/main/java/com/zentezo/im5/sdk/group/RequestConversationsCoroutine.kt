/*
 * Handles a group-conversation sync response. It first saves the response cookie on the sync
 * service. It then builds conversations from the response items, converts them through a flow and
 * collects them into a list. That list is shared with the completion handler, which stores the
 * conversations and posts a change event once the flow ends.
 */
package com.zentezo.im5.sdk.group

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.proto.GroupReqResp
import com.zentezo.im5.sdk.conversation.IM5Conversation
import com.zentezo.im5.sdk.utils.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.toCollection

/**
 * @suppress 内部代码
 * @hide
 */
internal class RequestConversationsCoroutine(private val syncService: GroupSyncService, private val responseRef: Ref.ObjectRef<*>) {
    suspend fun run() {
        BlockTracer2.enter(8232)
        // This cast expects a non-null builder and throws on null or on any other type. In that
        // case no conversations are built.
        syncService.setCookie((responseRef.element as GroupReqResp.ResponseSyncGroupConversations.Builder).getCookie())
        // The list sits behind a reference so the completion handler can read the same list that
        // toCollection fills.
        val arrConvRef: Ref.ObjectRef<MutableList<IM5Conversation?>?> = Ref.ObjectRef<MutableList<IM5Conversation?>?>()
        val convList: MutableList<IM5Conversation?> = ArrayList()
        arrConvRef.element = convList
        // If buildConversations returns null, the whole chain is skipped, so nothing is inserted
        // and no event is posted. Otherwise onCompletion runs after the last item has passed
        // through to toCollection.
        val response = responseRef.element as GroupReqResp.ResponseSyncGroupConversations.Builder?
        Utils.buildConversations(response?.getItemsList())
            ?.asFlow()
            ?.let { source -> flow<IM5Conversation> { ConversationTransformFlow(source, syncService).transformInto(this) } }
            ?.onCompletion { cause -> ConversationFlowErrorHandler(syncService, arrConvRef).createWithCause(this, cause) }
            ?.toCollection(arrConvRef.element!!)

        BlockTracer2.exit(8232)
    }
}
