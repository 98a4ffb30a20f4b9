package com.dianping.logan.send;

import com.dianping.logan.action.SendLogAction;

/**
 * Uploads the logs that a SendLogAction describes, on the writer's send executor. The listener
 * hears 10001 while the send runs and 10002 once it is idle again.
 */
public abstract class SendLogRunnable implements Runnable {

    public static final int SENDING = 10001;
    public static final int FINISH = 10002;

    private SendLogAction sendLogAction;
    private OnSendLogCallBackListener callBackListener;

    public interface OnSendLogCallBackListener {
        void onCallBack(int statusCode);
    }

    public abstract void sendLog(SendLogAction action);

    public void setSendLogAction(SendLogAction action) {
        this.sendLogAction = action;
    }

    public void setCallBackListener(OnSendLogCallBackListener listener) {
        this.callBackListener = listener;
    }

    @Override
    public void run() {
        try {
            notifyStatus(SENDING);
            sendLog(sendLogAction);
        } finally {
            notifyStatus(FINISH);
        }
    }

    private void notifyStatus(int status) {
        if (callBackListener != null) {
            callBackListener.onCallBack(status);
        }
    }
}
