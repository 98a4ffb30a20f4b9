package com.zentezo.im5.sdk.group

import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MsgCommonService
import com.zentezo.im5.sdk.service.IM5ServiceProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of GroupHistoryService.confirmedMessagesFlow: the local page stands as it is when
 * needRequestRemoteToConfirm finds it continuous; otherwise the page is asked from the server from
 * the boundary message on (its time and seq, with the seq ranges already held), and the server's
 * page is emitted instead. Written from its caller.
 */
internal class RemoteConfirmBlock(
    private val service: GroupHistoryService,
    private val localResults: List<IMessage>?,
    private val count: Int,
    private val targetId: String?,
    private val isBefore: Boolean,
    private val boundaryMsg: IM5Message?
) : suspend FlowCollector<ConfirmedMessages>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<ConfirmedMessages>) {
        val local = localResults ?: emptyList()
        if (!service.needRequestRemoteToConfirm(local, targetId, isBefore, boundaryMsg)) {
            collector.emit(ConfirmedMessages(local))
            return
        }
        val seqs = mutableListOf<Long>()
        for (message in local) {
            if (message is IM5Message && message.seq > 0) {
                seqs.add(message.seq)
            }
        }
        val range = IM5ServiceProvider.getService(MsgCommonService::class.java).mergeSeqRanges(seqs)
        Logs.i(service.TAG, "remote confirm: targetId=$targetId, isBefore=$isBefore, local=${local.size}")
        val confirmed = service.fetchRemoteHistory(
            targetId, isBefore, boundaryMsg?.createTime ?: 0L, boundaryMsg?.seq ?: 0L, count, range
        )
        // The first load backwards is confirmed once per target.
        if (confirmed.isSuccess && isBefore && boundaryMsg == null && targetId != null) {
            service.mCacheFirstLoadOnBefore.add(targetId)
        }
        collector.emit(confirmed)
    }
}
