package com.zentezo.im5.sdk.conversation;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.ascheduler.lib.Publisher;

import java.util.List;

/**
 * Runs on the main scheduler; an empty or null list publishes nothing, so the observer is not
 * called on failure.
 */
class ConvListPublisher implements Publisher<Object> {
    final ConvListTaskEnd taskEnd;
    final int code;
    final int subCode;
    final List conversations;
    final String msg;

    ConvListPublisher(ConvListTaskEnd observer, List conversationList, int code, int subCode, String msg) {
        taskEnd = observer;
        conversations = conversationList;
        this.code = code;
        this.subCode = subCode;
        this.msg = msg;
    }

    @Override
    public Object publish() {
        BlockTracer2.enter(28622);
        // This empty check also covers the case where the response was missing and the list stayed
        // null.
        if (conversations != null && conversations.size() > 0) {
            taskEnd.service.publishConvList(conversations, taskEnd.observer, code, subCode, msg);
        }

        BlockTracer2.exit(28622);
        return null;
    }
}
