/*
 * Runs a read receipt send as a Publisher task. It builds a receipt message for the given
 * conversation and messages through MessageService and prepares it as a local message. It then
 * sends it through MsgCommonService with a ReadReceiptCallback that reads this object's fields
 * once the send finishes.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

import java.util.List;

class ReadReceiptPublisher implements Publisher {
    /**
     * The fields are final and package-visible so ReadReceiptCallback can read them after the
     * send; the callback may be null.
     */
    final MessageService service;
    final CommCallback callback;
    final String conversationId;
    final IM5ConversationType conversationType;
    final List messages;

    ReadReceiptPublisher(MessageService messageService, IM5ConversationType conversationType, String currentConversationId, List list, CommCallback commCallback) {
        this.service = messageService;
        this.conversationType = conversationType;
        this.conversationId = currentConversationId;
        this.messages = list;
        this.callback = commCallback;
    }

    /**
     * The message is prepared locally before it is handed to MsgCommonService. This method always
     * returns null, so publish yields null and never a Boolean value.
     */
    public Boolean sendReadReceipt() {
        BlockTracer2.enter(26215);
        IM5Message iM5Message = this.service.buildReadReceiptMessage(this.conversationType, this.conversationId, this.messages);
        this.service.prepareLocalMessage(iM5Message);
        IM5ServiceProvider.getService(MsgCommonService.class).sendCallbackMessage(iM5Message, new ReadReceiptCallback(this));
        IM5MsgUtils.showLog("IM5.IM5MsgService", "sendReadReceipt()", iM5Message);
        BlockTracer2.exit(26215);
        return null;
    }

    @Override
    public Object publish() {
        BlockTracer2.enter(26216);
        Boolean valueOf = sendReadReceipt();
        BlockTracer2.exit(26216);
        return valueOf;
    }
}
