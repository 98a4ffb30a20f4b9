/*
 * Loads group chat history: loadHistory3 launches a LoadHistoryBlock in this service's own
 * coroutine scope, and localHistoryFlow and confirmedMessagesFlow wrap the local-read and
 * remote-confirm blocks as cold flows. needRequestRemoteToConfirm checks a page read from local
 * storage for gaps in its msgId/forwardMsgId chain, which call for a server request.
 * fetchRemoteHistory suspends on that request until RemoteHistoryEnd resumes it. The older loader
 * entry points are not served and only report an error to their observer.
 */
package com.zentezo.im5.sdk.group

import android.os.SystemClock
import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.netadapter.base.IM5ChanneType
import com.zentezo.im5.proto.Common
import com.zentezo.im5.proto.GroupReqResp
import com.zentezo.im5.sdk.base.HistoryObserver
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.base.ServerPaths
import com.zentezo.im5.sdk.conversation.ConversationContext
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.core.Header
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MessageHistoryLoader
import com.zentezo.im5.sdk.service.AbsIM5Service
import com.zentezo.im5.sdk.task.TaskBuilder2
import com.zentezo.im5.sdk.events.SdkReport
import com.zentezo.im5.sdk.utils.AppUtils
import com.zentezo.im5.sdk.utils.CoroutineUtils
import com.zentezo.im5.sdk.utils.TaskSenderUtils
import com.zentezo.im5.sdk.utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Every launch runs in the coroutineContext given to the constructor; the no-argument constructor
 * uses CoroutineUtils.coroutineContext.
 */
internal class GroupHistoryService(override val coroutineContext: CoroutineContext) : AbsIM5Service(), CoroutineScope,
    MessageHistoryLoader {

    internal val TAG = "im5.IM5GroupHistoryService"
    /**
     * Holds targetIds for which needRequestRemoteToConfirm does not force a server request on a
     * first backwards load; contains is a linear scan of this list.
     */
    internal val mCacheFirstLoadOnBefore = mutableListOf<String>()


    constructor() : this(CoroutineUtils.coroutineContext)

    /**
     * Builds the group-history request; the return type is nullable, but this body returns the
     * built task.
     */
    private fun buildRemoteHistoryTask(
        targetId: String?,
        isBefore: Boolean,
        timeStamp: Long,
        msgSeq: Long,
        count: Int,
        range: List<Common.Range>
    ): TaskBuilder2<*, *>? {

        Logs.i(
            TAG,
            "buildRemoteHistoryTask: targetId=$targetId, isBefore=$isBefore, timeStamp=$timeStamp, " +
                    "msgSeq=$msgSeq, count=$count, range=${Utils.rangeStr(range)}"
        )
        return TaskBuilder2(
            GroupReqResp.RequestGetGroupHistory.newBuilder(),
            GroupReqResp.ResponseGetGroupHistory.newBuilder()
        ).apply {
            withOp(226)
            withCgiUri(ServerPaths.groupHistoryPath)
            withChannelType(IM5ChanneType.SHORT_LINK)
            withTimeout(45000)
            withHttpRequest(ServerPaths.getShortHost(), ServerPaths.groupHistoryPath)
            // The direction is sent as an int, 1 for before and 0 for after; ranges are added as
            // given, so an empty list adds none.
            requestBuilder
                .setHead(Header.getHead())
                .setTargetId(targetId)
                .setContainRecalledMsg(AppUtils.configure.containRecalledMsg)
                .setBefore(if (isBefore) 1 else 0)
                .setTimestamp(timeStamp)
                .setMsgSeq(msgSeq)
                .setCount(count)
                .addAllRanges(range)
        }
    }

    /**
     * Nothing runs until the flow is collected, and each collection runs LocalHistoryBlock anew.
     */
    internal fun localHistoryFlow(
        convType: IM5ConversationType?,
        targetId: String?,
        isBefore: Boolean,
        boundaryMsg: IMessage?,
        count: Int
    ): Flow<List<IMessage>> = flow(LocalHistoryBlock(convType, targetId, isBefore, boundaryMsg, count))

    /**
     * Hands this service and the local page to RemoteConfirmBlock; as with localHistoryFlow, the
     * block runs only on collection.
     */
    internal fun confirmedMessagesFlow(
        localResults: List<IMessage>?,
        convType: IM5ConversationType?,
        targetId: String?,
        isBefore: Boolean,
        boundaryMsg: IM5Message?,
        count: Int
    ): Flow<ConfirmedMessages> = flow(RemoteConfirmBlock(this, localResults, count, targetId, isBefore, boundaryMsg))

    /**
     * Pages are read oldest first, so each message's forwardMsgId must equal the msgId of the
     * message before it; a true result means the page cannot be trusted without the server.
     */
    internal fun needRequestRemoteToConfirm(
        msgList: List<IMessage>,
        targetId: String?,
        isBefore: Boolean,
        boundaryMsg: IM5Message?
    ) : Boolean {
        // An empty page has nothing to confirm.
        if (msgList.isNullOrEmpty()) return false
        val timeline = ConversationContext.getCurrentChatRoomId()
        val filterList = mutableListOf<IMessage>()
        var timelineMsg: IM5Message? = null
        var isNeedRequestRemote = false
        // The page must touch the boundary: going before, the last message's msgId must equal
        // boundaryMsg.forwardMsgId; going after, the first message's forwardMsgId must equal
        // boundaryMsg.msgId. For example, a before-load whose boundary has forwardMsgId 40 and
        // whose last msgId is 38 returns true at once.
        if (boundaryMsg != null && (isBefore && boundaryMsg.forwardMsgId != msgList.last()
                .msgId || !isBefore && boundaryMsg.msgId != msgList.first().forwardMsgId)
        ) {
            Logs.d(TAG, "isNeedRequestRemoteToConfirm boundary is incontinuity")
            return true
        }
        // 没有边界消息时视为首次加载，遇到时间线之上的消息则不再视为首次加载
        var isFirstTimeLineMsg = boundaryMsg == null
        // With a positive timeline, the scan runs from the end and skips IM5Messages whose
        // timelineSeq is at least the timeline, remembering the earliest of them; at the first
        // smaller timelineSeq, the page from index 0 through that message is kept.
        if (timeline > 0) {
            var forEachIndex = msgList.size
            run loop@{
                while (--forEachIndex >= 0) {
                    val item = msgList[forEachIndex]
                    if (item is IM5Message) {
                        if (item.timelineSeq < timeline) {
                            filterList.addAll(msgList.subList(0, forEachIndex + 1))
                            return@loop
                        }
                        timelineMsg = item
                        // Seeing any message at or above the timeline ends first-load treatment.
                        isFirstTimeLineMsg = false
                    }
                }
            }
            // Example: timeline 10 and seqs [5, 7, 12, 15] keep the first two and then append the
            // 12 message, so the link across the timeline is checked too. If nothing was kept, the
            // message is not appended and filterList stays empty.
            if (null != timelineMsg) {
                if (filterList.size > 0) {
                    filterList.add(timelineMsg!!)
                }
            }
        } else {
            // Without a positive timeline the whole page is checked.
            filterList.addAll(msgList)
        }
        // A first backwards load, meaning no boundary and no message at or above the timeline,
        // asks the server even for a continuous page, unless targetId is cached.
        if (isFirstTimeLineMsg && isBefore && !mCacheFirstLoadOnBefore.contains(targetId)) {
            Logs.d(TAG, "isNeedRequestRemoteToConfirm is before timeline first load")
            isNeedRequestRemote = true
        } else {
            // Reached only when the first-load case does not apply, so an empty filterList means
            // nothing needs confirming.
            if (filterList.isEmpty()) {
                Logs.d(TAG, "isNeedRequestRemoteToConfirm all message is below timeline $timeline")
                return false
            }
            // Stops at the first broken link; a one-element filterList has no pairs and passes.
            for (index in 1 until filterList.size) {
                if (filterList[index - 1].msgId != filterList[index].forwardMsgId) {
                    Logs.d(
                        TAG,
                        "isNeedRequestRemoteToConfirm is yes, index = $index, oldMessageList[${index - 1}].msgId = ${filterList[index - 1].msgId} oldMessageList[$index].forwardMsgId = ${filterList[index].forwardMsgId}"
                    )
                    isNeedRequestRemote = true
                    break
                }
            }
        }
        if (!isNeedRequestRemote) {
            Logs.i(TAG, "isNeedRequestRemoteToConfirm is no")
        }
        return isNeedRequestRemote
    }

    /**
     * The caller stays suspended until the continuation handed to RemoteHistoryEnd is resumed. The
     * NTP and elapsed-realtime marks are taken before sending and passed on along with the request
     * arguments.
     */
    internal suspend fun fetchRemoteHistory(
        targetId: String?, isBefore: Boolean, timeStamp: Long,
        msgSeq: Long, count: Int, range: List<Common.Range>
    ): ConfirmedMessages = suspendCoroutine {
        val beforeServerNtp = SdkReport.nowNtp()
        val beforeElapseTime = SystemClock.elapsedRealtime()
        val historyTask = buildRemoteHistoryTask(targetId, isBefore, timeStamp, msgSeq, count, range)
        TaskSenderUtils.sendTask(
            historyTask,
            RemoteHistoryEnd(beforeElapseTime, beforeServerNtp, it, this, targetId, isBefore, timeStamp, msgSeq, count, range)
        )
    }

    /**
     * Not served for groups: the observer, if present, gets onError right away and nothing is
     * loaded.
     */
    override fun loadHistory2(
        convType: IM5ConversationType?,
        targetId: String?,
        msgId: Long,
        count: Int,
        observer: IM5Observer<List<IMessage>>?
    ) {
        observer?.onError(
            3,
            -9996,
            "group chat not support get remote history"
        )
    }

    /**
     * Same immediate error as loadHistory2; with a null observer the call does nothing.
     */
    override fun loadHistoryWithFlag(
        convType: IM5ConversationType?, targetId: String?, msgId: Long, count: Int,
        before: Boolean, observer: IM5Observer<List<IMessage>>?
    ) {
        observer?.onError(
            3,
            -9996,
            "group chat not support get local history"
        )

    }

    /**
     * Same immediate error as loadHistory2, with a message that names range history.
     */
    override fun loadHistoryFromMsgId(
        convType: IM5ConversationType?, targetId: String?, svrMsgIdStr: String?,
        beforeCount: Int, afterCount: Int, observer: IM5Observer<List<IMessage>>?
    ) {
        observer?.onError(
            3,
            -9996,
            "group chat not support get range history"
        )
    }

    /**
     * Returns at once; LoadHistoryBlock runs in this scope and receives both observers.
     */
    fun loadHistory3(
        convType: IM5ConversationType?,
        targetId: String?,
        isBefore: Boolean,
        boundaryMsgId: Long,
        count: Int,
        localObserver: HistoryObserver<List<IMessage?>?>?,
        observer: HistoryObserver<List<IMessage?>?>?
    ) {
        Logs.i(
            TAG,
            "loadHistory() targetId=$targetId, isBefore=$isBefore, boundaryMsgId=$boundaryMsgId, count=$count,"
        )
        launch(
            block = LoadHistoryBlock(
                this,
                boundaryMsgId,
                convType,
                targetId,
                isBefore,
                count,
                localObserver,
                observer
            )
        )
    }
}
