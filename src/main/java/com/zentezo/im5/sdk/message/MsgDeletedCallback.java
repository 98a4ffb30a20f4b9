package com.zentezo.im5.sdk.message;

/**
 * Result of deleting messages: first whether the local copies went, then, when the remote ones
 * were asked for too, the server's answer.
 */
public interface MsgDeletedCallback {
    void onLocalResult(boolean success);

    void onRemoteResult(int errType, int errCode, String errMsg);
}
