package com.zentezo.im5.netadapter.remote;

import com.google.protobuf.MessageLite;

/**
 * Callback of one IM5 task: buf2resp reads the business result code out of the parsed response
 * builder, end reports how the task finished (network error type, error code, message) with the
 * task wrapper that holds the response.
 */
public interface OnTaskEnd {

    int buf2resp(MessageLite.Builder respBuilder);

    void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper taskWrapper);
}
