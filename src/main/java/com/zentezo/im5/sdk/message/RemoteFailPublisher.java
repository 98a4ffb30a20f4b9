/*
 * Runs on the main scheduler when the remote history request ends with a non-zero errCode and an
 * observer is present. It passes the error to the observer, reports a failed fetch with zero
 * messages, and destroys the owning service.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.sdk.events.SdkReport;

class RemoteFailPublisher implements Publisher<Boolean> {

    final RemoteHistoryCallback callback;
    final int errType;
    final int errCode;
    final String errMsg;
    final AbstractTaskWrapper taskWrapper;
    final long endTime;

    RemoteFailPublisher(RemoteHistoryCallback callback, int errType, int errCode, String errMsg, AbstractTaskWrapper taskWrapper, long endTime){
        this.callback = callback;
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.taskWrapper = taskWrapper;
        this.endTime = endTime;
    }

    public Boolean notifyFailure() {
        callback.observer.onError(errType, errCode, errMsg);
        // The channel falls back to SHORT_LINK's value when there is no task wrapper, and endTime
        // is the duration already measured in end().
        SdkReport.reportGetHistory(callback.type,
                taskWrapper == null ? IM5ChanneType.SHORT_LINK.getValue() : taskWrapper.getChannelType(),callback.targetId, callback.ntpTime, endTime,0,false, 0,errType, errCode);
        callback.service.destroy();
        return true;
    }

    @Override
    public Boolean publish() {
        return notifyFailure();
    }
}
