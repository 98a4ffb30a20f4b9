package com.zentezo.im5.sdk.group

import com.zentezo.im5.sdk.base.HistoryObserver
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine of GroupHistoryService.loadHistory3: the boundary message is read by its local id
 * (0 or less: none), the local page goes to localObserver, then the confirmed page (the local one,
 * or the server's when the local one has gaps) goes to observer, or its error. Both observers are
 * called on the main thread. Written from its caller.
 */
internal class LoadHistoryBlock(
    private val service: GroupHistoryService,
    private val boundaryMsgId: Long,
    private val convType: IM5ConversationType?,
    private val targetId: String?,
    private val isBefore: Boolean,
    private val count: Int,
    private val localObserver: HistoryObserver<List<IMessage?>?>?,
    private val observer: HistoryObserver<List<IMessage?>?>?
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val boundaryMsg: IM5Message? = if (boundaryMsgId > 0) {
            StorageProvider.getService(GroupMessageStorage::class.java).queryByMsgId(boundaryMsgId)
        } else {
            null
        }
        var localResults: List<IMessage> = emptyList()
        service.localHistoryFlow(convType, targetId, isBefore, boundaryMsg, count).collect { list ->
            localResults = list
            withContext(Dispatchers.Main) {
                localObserver?.onEvent(list)
            }
        }
        service.confirmedMessagesFlow(localResults, convType, targetId, isBefore, boundaryMsg, count).collect { confirmed ->
            withContext(Dispatchers.Main) {
                if (confirmed.isSuccess) {
                    observer?.onEvent(confirmed.messages)
                } else {
                    observer?.onError(confirmed.errType, confirmed.errCode, confirmed.errMsg)
                }
            }
        }
    }
}
