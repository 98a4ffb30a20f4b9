/*
 * Finishes a read receipt send started by ReadReceiptPublisher, reading the caller's callback,
 * conversation id and message list from that publisher.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.base.CommCallback;

class ReadReceiptCallback implements MessageCallback {
    final ReadReceiptPublisher publisher;

    ReadReceiptCallback(ReadReceiptPublisher readReceiptPublisher) {
        this.publisher = readReceiptPublisher;
    }

    /**
     * Notifies the caller first, then asks MessageService to send receipts for the same
     * conversation id and messages. This follow-up happens only on success.
     */
    public void onSuccess(IMessage iMessage) {
        BlockTracer2.enter(5760);
        CommCallback commCallback = this.publisher.callback;
        if (commCallback != null) {
            commCallback.onSuccess();
        }
        ReadReceiptPublisher readReceiptPublisher = this.publisher;
        readReceiptPublisher.service.sendReadReceipts(readReceiptPublisher.conversationId, readReceiptPublisher.messages);
        BlockTracer2.exit(5760);
    }

    /**
     * Only the caller is told about the failure; no receipts are sent afterwards.
     */
    public void onError(IMessage iMessage, int errorType, int errorCode, String errorName) {
        BlockTracer2.enter(5766);
        CommCallback commCallback = this.publisher.callback;
        if (commCallback != null) {
            commCallback.onFail(errorType, errorCode, errorName);
        }
        BlockTracer2.exit(5766);
    }

    public void onAttached(IMessage iMessage) {
    }
}
