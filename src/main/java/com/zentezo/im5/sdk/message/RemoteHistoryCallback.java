/*
 * Completion handler for the time-based remote history request sent by loadHistory2. It holds the
 * service, observer, conversation and the two start timestamps, and passes itself to the helper
 * publishers and consumer so they can read these fields. end() measures the request duration, then
 * either converts and saves the response on the db scheduler and answers on main, or reports the
 * failure on main.
 */
package com.zentezo.im5.sdk.message;

import android.os.SystemClock;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.MessageReqResp;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;

class RemoteHistoryCallback implements OnTaskEnd {

    final GetHistoryMsgService service;
    /**
     * Elapsed-realtime value taken when the request was sent, not a message time; ntpTime is the
     * start passed to reporting.
     */
    final long startTime;
    final IM5Observer observer;
    final IM5ConversationType type;
    final String targetId;
    final long ntpTime;

    RemoteHistoryCallback(GetHistoryMsgService service, long startTime, IM5Observer observer, IM5ConversationType type, String targetId, long ntpTime){
        this.service = service;
        this.startTime = startTime;
        this.observer = observer;
        this.type = type;
        this.targetId = targetId;
        this.ntpTime = ntpTime;
    }

    @Override
    public int buf2resp(MessageLite.Builder respBuilder) {
        // Returns the server rcode, or -1 when there is no response builder.
        int tag = -1;
        if (respBuilder == null) {
            return tag;
        }
        MessageReqResp.ResponseHistoryMsgs.Builder builder = (MessageReqResp.ResponseHistoryMsgs.Builder) respBuilder;
        Common.Result result = builder.build().getRet();
        if (result != null) {
            tag = result.getRcode();
        }
        return tag;
    }

    @Override
    public void end(int status, final int errType, final int errCode, final String errMsg, AbstractTaskWrapper taskWrapper) {
        final MessageReqResp.ResponseHistoryMsgs.Builder resp = taskWrapper == null ? null
                : (MessageReqResp.ResponseHistoryMsgs.Builder) taskWrapper.getResp();
        Logs.i("IM5.IM5GetHistoryMsgService", "getRemoteHistoryMessages(): errType:" + errType + ", errCode:" + errCode);
        // Request duration in milliseconds of elapsed realtime, e.g. sent at 5000 and ended at
        // 5300 gives 300.
        long endTime = SystemClock.elapsedRealtime() - startTime;
        // The success path runs when errCode is 0 and also whenever there is no observer, so
        // received messages are still saved. The failure publisher is used only with an observer
        // and a non-zero errCode.
        if (errCode == 0 || observer == null) {
            Publishable.create(new RemoteMessagesPublisher(this, resp)).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main())
                    .publish(new RemoteResultConsumer(this, resp, taskWrapper, endTime, errType, errCode));
        } else {
            Publishable.create(new RemoteFailPublisher(this, errType, errCode, errMsg, taskWrapper, endTime)).publishOn(IM5Schedulers.main()).exePublisher();
        }
    }
}
