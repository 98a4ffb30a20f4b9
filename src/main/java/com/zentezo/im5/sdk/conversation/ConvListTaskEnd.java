/*
 * Completion handler for the get-conversations request. buf2resp pulls the return code out of the
 * response builder. end measures the elapsed time, turns the response items into conversations and
 * stores them through ConversationListStore, and reports the outcome with SdkReport. It then hands
 * the list and the codes to ConvListPublisher on the main scheduler, which reaches back into
 * service and observer through this object's fields.
 */
package com.zentezo.im5.sdk.conversation;

import android.os.SystemClock;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.ConversationReqResp;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.storage.ConversationListStore;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.utils.Utils;

import java.util.ArrayList;

class ConvListTaskEnd implements OnTaskEnd {
    /**
     * Compared against SystemClock.elapsedRealtime(), so it must come from that clock; requestTime
     * goes to the report unchanged.
     */
    final long startTime;
    final long requestTime;
    /**
     * May be null; ConvListPublisher checks it before calling onError.
     */
    final IM5Observer observer;
    final IM5ConversationService service;

    ConvListTaskEnd(IM5ConversationService service, long startTime, long requestTime, IM5Observer observer) {
        this.service = service;
        this.startTime = startTime;
        this.requestTime = requestTime;
        this.observer = observer;
    }

    /**
     * Expects a ResponseGetConversations.Builder, since it casts without a type check. It returns
     * -1 for a null builder or a missing ret, and otherwise the ret's rcode.
     */
    @Override
    public int buf2resp(MessageLite.Builder msg) {
        BlockTracer2.enter(25834);
        if (msg == null) {
            BlockTracer2.exit(25834);
            return -1;
        }
        int rcode = -1;
        ConversationReqResp.ResponseGetConversations.Builder rgc = (ConversationReqResp.ResponseGetConversations.Builder) msg;
        if (rgc.getRet() != null) {
            rcode = ((ConversationReqResp.ResponseGetConversations.Builder) msg).getRet().getRcode();
        }
        BlockTracer2.exit(25834);
        return rcode;
    }

    @Override
    public void end(int i, int code, int subCode, String s, AbstractTaskWrapper abstractTaskWrapper) {
        BlockTracer2.enter(25835);
        // Milliseconds from the request start to this callback, sent to both report branches.
        long cost = SystemClock.elapsedRealtime() - startTime;
        ArrayList conversationList = null;
        // Any missing or wrongly typed response leaves the list null, so nothing is saved and the
        // observer gets the error.
        if (abstractTaskWrapper == null || abstractTaskWrapper.getResp() == null
                || !(abstractTaskWrapper.getResp() instanceof ConversationReqResp.ResponseGetConversations.Builder)) {
            Logs.i("IM5.IM5ConversationSer", "ResponseGetConversations:null");
            // Without a task wrapper the report uses the channel the request was built with (BOTH).
            SdkReport.reportGetConvList(IM5ConversationType.PRIVATE,
                    abstractTaskWrapper == null ? IM5ChanneType.BOTH.getValue() : abstractTaskWrapper.getChannelType(),
                    requestTime, cost, 0, 0, code, subCode);
        } else {
            ConversationReqResp.ResponseGetConversations.Builder rgc = (ConversationReqResp.ResponseGetConversations.Builder) abstractTaskWrapper.getResp();
            Logs.i("IM5.IM5ConversationSer", "getRemoteConversationList() response rCode = " + rgc.getRet().getRcode());
            // Converts the response items and saves them before the publish below, so storage
            // already holds the list when the observer is told.
            conversationList = Utils.buildConversations(rgc.getItemsList());
            StorageProvider.getService(ConversationListStore.class).saveOrUpdateConvs2(conversationList);

            Logs.i("IM5.IM5ConversationSer", "getRemoteConversationList() conversationList:"
                    + Utils.toJson(conversationList));

            // The success report carries the item count and the response's own rcode next to the
            // task's code and subCode.
            SdkReport.reportGetConvList(IM5ConversationType.PRIVATE, abstractTaskWrapper.getChannelType(), requestTime, cost,
                    rgc.getItemsCount(), rgc.getRet().getRcode(), code, subCode);
        }
        // The publish always runs on the main scheduler; ConvListPublisher hands a failure to the
        // observer's onError.
        Publishable.create(new ConvListPublisher(this, conversationList, code, subCode, s)).publishOn(IM5Schedulers.main())
                .exePublisher();
        BlockTracer2.exit(25835);
    }

}
