/*
 * Finishes the remote history request on the main scheduler. When the server rcode is 0 it gives
 * the converted list to the observer; otherwise it passes errType 4 with the server's code and
 * message. It then reports the fetch with the list size and destroys the service.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.proto.MessageReqResp;
import com.zentezo.im5.sdk.events.SdkReport;

import java.util.List;

class RemoteResultConsumer implements Consumer<List<IMessage>> {

    final RemoteHistoryCallback callback;
    final MessageReqResp.ResponseHistoryMsgs.Builder resp;
    final AbstractTaskWrapper taskWrapper;
    final long endTime;
    final int errType;
    final int errCode;

    RemoteResultConsumer(RemoteHistoryCallback callback, MessageReqResp.ResponseHistoryMsgs.Builder resp, AbstractTaskWrapper taskWrapper, long endTime, int errType, int errCode){
        this.callback = callback;
        this.resp = resp;
        this.taskWrapper = taskWrapper;
        this.endTime = endTime;
        this.errType = errType;
        this.errCode = errCode;
    }

    @Override
    public void consume(List<IMessage> list) {
        if (callback.observer != null) {
            // The branch depends on the rcode in resp, not on the list; e.g. rcode 0 with no
            // messages still calls onEvent with an empty list.
            if (resp.getRet().getRcode() == 0) {
                callback.observer.onEvent(list);
            } else {
                callback.observer.onError(4, resp.getRet().getRcode(), resp.getRet().getErrMsg().getMsg());
            }
        }
        // Reported as a completed request (true) with the list size, the server rcode, and the
        // transport errType and errCode.
        SdkReport.reportGetHistory(callback.type, taskWrapper.getChannelType(),callback.targetId, callback.ntpTime, endTime,list.size(),true,resp.getRet().getRcode(), errType, errCode);
        callback.service.destroy();
    }
}
