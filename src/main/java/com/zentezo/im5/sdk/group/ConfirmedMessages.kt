package com.zentezo.im5.sdk.group

import com.zentezo.im5.sdk.message.IMessage

/**
 * One page of group history after the remote confirm of GroupHistoryService: the messages, oldest
 * first, or the error of the history request (errType/errCode/errMsg, 0/0/null when it went well).
 * Written from its users (RemoteConfirmBlock, RemoteHistoryEnd, LoadHistoryBlock).
 */
internal class ConfirmedMessages(
    val messages: List<IMessage>,
    val errType: Int = 0,
    val errCode: Int = 0,
    val errMsg: String? = null
) {
    val isSuccess: Boolean
        get() = errType == 0 && errCode == 0
}
