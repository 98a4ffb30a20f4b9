/*
 * Runs on the db scheduler after a remote history response. For rcode 0 it converts the messages
 * with the NORMAL history flag, saves them through the service, and returns them. With no
 * response, no ret, or a non-zero rcode it returns an empty list.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.proto.MessageReqResp;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

import java.util.ArrayList;
import java.util.List;

class RemoteMessagesPublisher implements Publisher<List<IM5Message>> {

    final RemoteHistoryCallback callback;
    final MessageReqResp.ResponseHistoryMsgs.Builder resp;

    RemoteMessagesPublisher(RemoteHistoryCallback callback, MessageReqResp.ResponseHistoryMsgs.Builder resp) {
        this.callback = callback;
        this.resp = resp;
    }

    @Override
    public List<IM5Message> publish() {
        return buildRemoteMessages();
    }

    public List<IM5Message> buildRemoteMessages() {
        List<IM5Message> list = new ArrayList();
        if (resp == null || resp.getRet() == null) {
            return list;
        }
        Logs.i("IM5.IM5GetHistoryMsgService", "getRemoteHistoryMessages() rCode=" + resp.getRet().getRcode());
        // An empty list on a non-zero rcode still reaches RemoteResultConsumer, which reads the
        // rcode from resp itself.
        if (resp.getRet().getRcode() == 0) {
            list = callback.service.toIM5Messages(resp.getMsgsList(), MsgHistoryFlag.NORMAL);
            callback.service.saveMessages(list);
            IM5MsgUtils.showLog("IM5.IM5GetHistoryMsgService", "getRemoteHistoryMessages()", list);
        }
        return list;
    }

}
