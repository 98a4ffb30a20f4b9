package com.zentezo.im5.sdk.group

import android.os.SystemClock
import com.google.protobuf.ByteString
import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.netadapter.base.IM5ChanneType
import com.zentezo.im5.proto.GroupReqResp
import com.zentezo.im5.sdk.base.ServerPaths
import com.zentezo.im5.sdk.conversation.IM5Conversation
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.core.Header
import com.zentezo.im5.sdk.events.SdkReport
import com.zentezo.im5.sdk.profile.Profile
import com.zentezo.im5.sdk.service.IM5Service2
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import com.zentezo.im5.sdk.task.TaskBuilder2
import com.zentezo.im5.sdk.utils.CoroutineUtils
import com.zentezo.im5.sdk.utils.TaskSenderUtils
import com.google.protobuf.MessageLite
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper
import com.zentezo.im5.netadapter.remote.OnTaskEnd
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Syncs the groups of the current user: first the group timeline from the server cursor (start; the
 * server may move it and the watershed, rCode 2, and the sync then starts again), then the group
 * conversations with the cookie of the last sync. The helpers SyncMsgTaskEnd, RequestConversationsCoroutine,
 * ConversationTransformFlow and ConversationFlowErrorHandler do the response side. Written from them; the
 * op numbers of the two requests are this project's own.
 *
 * @suppress 内部代码
 * @hide
 */
internal class GroupSyncService : IM5Service2, CoroutineScope {
    override val coroutineContext: CoroutineContext = CoroutineUtils.coroutineContext

    private val TAG = "im5.GroupSyncService"
    private var start = 0L
    private var watershed = 0L
    private var cookie: ByteString = ByteString.EMPTY
    @Volatile
    private var syncing = false

    fun setCookie(cookie: ByteString?) {
        this.cookie = cookie ?: ByteString.EMPTY
    }

    /**
     * A conversation from the server, made the current user's group conversation.
     */
    fun convertConversation(conversation: IM5Conversation): IM5Conversation {
        conversation.userId = Profile.getUserId()
        conversation.convType = IM5ConversationType.GROUP.value
        return conversation
    }

    /**
     * Syncs timeline and conversations once; a call while a sync runs is dropped.
     */
    fun sync() {
        if (syncing) {
            return
        }
        syncing = true
        launch {
            try {
                doSyncMsg()
                requestConvs()
            } finally {
                syncing = false
            }
        }
    }

    /**
     * The server moved start/watershed (rCode 2): sync the timeline again from there.
     */
    fun resetSync() {
        launch { doSyncMsg() }
    }

    private suspend fun doSyncMsg(): Boolean = suspendCoroutine { continuation ->
        val startRef = Ref.LongRef()
        startRef.element = SystemClock.elapsedRealtime()
        val cursorRef = Ref.LongRef()
        cursorRef.element = SdkReport.nowNtp()
        val task = TaskBuilder2(GroupReqResp.RequestSyncGroupTimeline.newBuilder(), GroupReqResp.ResponseSyncGroupTimeline.newBuilder())
        task.withOp(OP_SYNC_GROUP_TIMELINE).withCgiUri(ServerPaths.syncGroupTimelinePath)
            .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
            .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.syncGroupTimelinePath)
        task.requestBuilder.setHead(Header.getHead()).setStart(start).setWatershed(watershed)
        Logs.i(TAG, "doSyncMsg() start=$start, watershed=$watershed")
        TaskSenderUtils.sendTask(task, SyncMsgTaskEnd(startRef, cursorRef, continuation, this))
    }

    private suspend fun requestConvs() {
        val responseRef = Ref.ObjectRef<GroupReqResp.ResponseSyncGroupConversations.Builder?>()
        val ok = suspendCoroutine<Boolean> { continuation ->
            val task = TaskBuilder2(GroupReqResp.RequestSyncGroupConversations.newBuilder(), GroupReqResp.ResponseSyncGroupConversations.newBuilder())
            task.withOp(OP_SYNC_GROUP_CONVERSATIONS).withCgiUri(ServerPaths.syncGroupConversationsPath)
                .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.syncGroupConversationsPath)
            task.requestBuilder.setHead(Header.getHead()).setCookie(cookie)
            TaskSenderUtils.sendTask(task, object : OnTaskEnd {
                override fun buf2resp(respBuilder: MessageLite.Builder?): Int {
                    return (respBuilder as GroupReqResp.ResponseSyncGroupConversations.Builder?)?.build()?.ret?.rcode ?: -1
                }

                override fun end(taskId: Int, errType: Int, errCode: Int, errMsg: String?, taskWrapper: AbstractTaskWrapper?) {
                    Logs.i(TAG, "requestConvs() errType=$errType, errCode=$errCode, errMsg=$errMsg")
                    val resp = taskWrapper?.resp as GroupReqResp.ResponseSyncGroupConversations.Builder?
                    if (errCode == 0 && resp != null && resp.ret?.rcode == 0) {
                        responseRef.element = resp
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }
            })
        }
        if (ok) {
            RequestConversationsCoroutine(this, responseRef).run()
        }
    }

    override fun destroy() {
        start = 0L
        watershed = 0L
        cookie = ByteString.EMPTY
    }

    companion object {
        private const val OP_SYNC_GROUP_TIMELINE = 227
        private const val OP_SYNC_GROUP_CONVERSATIONS = 228

        fun getTAG(service: GroupSyncService): String = service.TAG

        fun setStart(service: GroupSyncService, start: Long) {
            service.start = start
        }

        fun setWatershed(service: GroupSyncService, watershed: Long) {
            service.watershed = watershed
        }

        /**
         * The synced messages are stored by IM5GroupMsgService; here each gets its timeline seq.
         */
        fun saveMessages(service: GroupSyncService, resp: GroupReqResp.ResponseSyncGroupTimeline.Builder) {
            val storage = StorageProvider.getService(GroupMessageStorage::class.java)
            for (msg in resp.msgsList) {
                storage.updateTimelineSeq(msg.targetId, msg.msgId, msg.timelineSeq)
            }
            Logs.i(service.TAG, "saveMessages() size=" + resp.msgsCount)
        }
    }
}
