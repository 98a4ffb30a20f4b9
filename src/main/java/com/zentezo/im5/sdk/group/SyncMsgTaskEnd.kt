/*
 * Ends a group-timeline sync network task. buf2resp pulls the return code out of a response
 * builder. end logs the result and measures elapsed time from startRef. When the task succeeded,
 * end applies the response: rcode 0 passes the messages on to the group message service and saves
 * them. rcode 2 adopts the new watershed and start and then resets the sync. Finally, end reports
 * the sync metrics and resumes the waiting coroutine with true.
 */
package com.zentezo.im5.sdk.group

import android.os.SystemClock
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.netadapter.base.IM5ChanneType
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper
import com.zentezo.im5.netadapter.remote.OnTaskEnd
import com.zentezo.im5.proto.GroupReqResp
import com.google.protobuf.MessageLite
import com.zentezo.im5.sdk.conversation.ConversationContext
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.events.SdkReport
import com.zentezo.im5.sdk.service.IM5ServiceProvider
import kotlin.TypeCastException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class SyncMsgTaskEnd(private val startRef: Ref.LongRef, private val cursorRef: Ref.LongRef, private val continuation: Continuation<Boolean>, private val syncService: GroupSyncService) : OnTaskEnd {
    override fun buf2resp(resp: MessageLite.Builder?): Int {
        BlockTracer2.enter(1337)
        // -1 means there is no response builder or no rcode. A response whose ret.rcode is 0
        // yields 0.
        val rcode = if (resp != null) {
            val ret = (resp as GroupReqResp.ResponseSyncGroupTimeline.Builder).build()
            ret.ret?.rcode ?: -1
        } else {
            -1
        }
        BlockTracer2.exit(1337)
        return rcode
    }

    override fun end(taskId: Int, errType: Int, errCode: Int, errMsg: String?, reqResp: AbstractTaskWrapper?) {
        BlockTracer2.enter(1340)
        Logs.i(GroupSyncService.Companion.getTAG(syncService), "doSyncMsg() taskId=" + taskId + ", errType=" + errType + ", errCode=" + errCode + ", errMsg=" + errMsg)
        // startRef must come from elapsedRealtime too. For example, a start of 1000 and a now of
        // 1350 give 350 ms.
        val takeTime = SystemClock.elapsedRealtime() - startRef.element
        var msgSize = 0
        var bSyncSuccess = false
        var rCode = 0
        // If errCode is nonzero, the report carries msgSize 0, bSyncSuccess false and rCode 0,
        // along with errType and errCode.
        if (errCode == 0) {
            val res: MessageLite.Builder? = reqResp?.resp
            // A missing response throws after the trace block is closed, so neither the report nor
            // the resume below runs.
            if (res == null) {
                val e: TypeCastException = TypeCastException("null cannot be cast to non-null type com.zentezo.im5.proto.GroupReqResp.ResponseSyncGroupTimeline.Builder")
                BlockTracer2.exit(1340)
                throw e
            } else {
                val resp: GroupReqResp.ResponseSyncGroupTimeline.Builder = res as GroupReqResp.ResponseSyncGroupTimeline.Builder
                Logs.i(GroupSyncService.Companion.getTAG(syncService), "doSyncMsg() taskId=" + taskId + ", rCode=" + resp.ret?.rcode)
                // A present rcode other than 0 or 2 changes no state but still counts as success
                // below.
                if (resp.ret?.rcode != null) {
                    if (resp.ret?.rcode == 0) {
                        msgSize = resp.msgsList!!.size
                        // start is updated only when the response carries it, although the log
                        // below prints getStart regardless.
                        if (resp.hasStart()) {
                            GroupSyncService.Companion.setStart(syncService, resp.getStart())
                        }
                        Logs.i(GroupSyncService.Companion.getTAG(syncService), "doSyncMsg() rCode=0, start=" + resp.getStart())
                        // reqResp is non-null here because res was read from it.
                        IM5ServiceProvider.getService(IM5GroupMsgService::class.java).handleSyncedMessages(resp.msgsList, reqResp!!.channelType)
                        GroupSyncService.Companion.saveMessages(syncService, resp)
                    } else if (resp.ret?.rcode == 2) {
                        // rCode 2: take over the returned watershed and start, then sync again
                        Logs.i(GroupSyncService.Companion.getTAG(syncService), "doSyncMsg() rCode=2, watershed=" + resp.getWatershed() + ",, start=" + resp.getStart())
                        GroupSyncService.Companion.setWatershed(syncService, resp.getWatershed())
                        GroupSyncService.Companion.setStart(syncService, resp.getStart())
                        // The current chat room id takes the same start value.
                        ConversationContext.setCurrentChatRoomId(resp.getStart())
                        syncService.resetSync()
                    }
                }
                // Success here means a response arrived, whatever its rcode. rCode reports the
                // server code, for example 2 after a reset.
                bSyncSuccess = true
                rCode = resp.ret?.rcode ?: 0
            }
        }

        // The channel type falls back to the UNKNOW_LINK value when there is no task wrapper.
        SdkReport.reportMessageSync(IM5ConversationType.GROUP, reqResp?.channelType ?: IM5ChanneType.UNKNOW_LINK.value, cursorRef.element, takeTime, msgSize, bSyncSuccess, rCode, errType, errCode)
        // The caller receives true even after a transport error; the outcome appears only in the
        // report.
        continuation.resume(true)
        BlockTracer2.exit(1340)
    }
}
