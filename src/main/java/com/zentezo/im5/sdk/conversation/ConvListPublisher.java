package com.zentezo.im5.sdk.conversation;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.ascheduler.lib.Publisher;

import java.util.List;

/**
 * Runs on the main scheduler; the observer gets the list (empty too) when the request succeeded,
 * and the error code and message when it failed or its response was missing.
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
        // A missing response leaves the list null; a failed request leaves it empty, with a code.
        if (code == 0 && subCode == 0 && conversations != null) {
            taskEnd.service.publishConvList(conversations, taskEnd.observer, code, subCode, msg);
        } else if (taskEnd.observer != null) {
            taskEnd.observer.onError(code, subCode, msg);
        }

        BlockTracer2.exit(28622);
        return null;
    }
}
