package com.zentezo.im5.sdk.group

import android.os.SystemClock
import com.google.protobuf.MessageLite
import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.netadapter.base.IM5ChanneType
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper
import com.zentezo.im5.netadapter.remote.OnTaskEnd
import com.zentezo.im5.proto.Common
import com.zentezo.im5.proto.GroupReqResp
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.events.SdkReport
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MsgHistoryFlag
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import com.zentezo.im5.sdk.utils.IM5MsgUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * End of the group history request of GroupHistoryService.fetchRemoteHistory: the server's page is
 * stored (oldest first, each message linked to the one before it through forwardMsgId, and the page
 * to the stored message on the boundary side), the request is reported, and the waiting coroutine
 * resumes once with the page or the error. Written from its caller, like SyncMsgTaskEnd.
 */
internal class RemoteHistoryEnd(
    private val beforeElapseTime: Long,
    private val beforeServerNtp: Long,
    private val continuation: Continuation<ConfirmedMessages>,
    private val service: GroupHistoryService,
    private val targetId: String?,
    private val isBefore: Boolean,
    private val timeStamp: Long,
    private val msgSeq: Long,
    private val count: Int,
    private val range: List<Common.Range>
) : OnTaskEnd {

    override fun buf2resp(resp: MessageLite.Builder?): Int {
        return (resp as GroupReqResp.ResponseGetGroupHistory.Builder?)?.build()?.ret?.rcode ?: -1
    }

    override fun end(taskId: Int, errType: Int, errCode: Int, errMsg: String?, reqResp: AbstractTaskWrapper?) {
        Logs.i(service.TAG, "fetchRemoteHistory() taskId=$taskId, errType=$errType, errCode=$errCode, errMsg=$errMsg, " +
                "timeStamp=$timeStamp, msgSeq=$msgSeq")
        val takeTime = SystemClock.elapsedRealtime() - beforeElapseTime
        val resp = reqResp?.resp as GroupReqResp.ResponseGetGroupHistory.Builder?
        val rCode = resp?.ret?.rcode ?: -1
        var result: ConfirmedMessages
        if (errCode == 0 && resp != null && rCode == 0) {
            result = ConfirmedMessages(savePage(resp.msgsList))
        } else {
            result = ConfirmedMessages(emptyList(), if (errType != 0) errType else 3, if (errCode != 0) errCode else rCode, errMsg)
        }
        SdkReport.reportGetHistory(IM5ConversationType.GROUP, reqResp?.channelType ?: IM5ChanneType.UNKNOW_LINK.value,
            targetId, beforeServerNtp, takeTime, result.messages.size, result.isSuccess, rCode, errType, errCode)
        continuation.resume(result)
    }

    private fun savePage(msgs: List<com.zentezo.im5.proto.Message.Msg>?): List<IMessage> {
        if (msgs == null || msgs.isEmpty()) {
            return emptyList()
        }
        val storage = StorageProvider.getService(GroupMessageStorage::class.java)
        val messages = IM5MsgUtils.buildIM5Messages(msgs, MsgHistoryFlag.NORMAL)
        storage.saveMessages(messages)
        messages.sortWith(compareBy<IM5Message>({ it.createTime }, { it.seq }))
        for (index in 1 until messages.size) {
            messages[index].forwardMsgId = messages[index - 1].msgId
        }
        if (isBefore) {
            // The stored message after the page's newest one is the boundary the page was asked from.
            val next = storage.queryAdjacentMessages(messages.last()).second
            if (next != null && timeStamp > 0) {
                next.forwardMsgId = messages.last().msgId
                storage.updateForwardMsgId(next)
            }
        } else if (timeStamp > 0) {
            val prev = storage.queryAdjacentMessages(messages.first()).first
            if (prev != null) {
                messages.first().forwardMsgId = prev.msgId
            }
        }
        storage.updateForwardMsgIds(messages)
        return messages
    }
}
