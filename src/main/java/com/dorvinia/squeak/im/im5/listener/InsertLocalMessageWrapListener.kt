/*
 * Forwards insert-local-message events from the IM5 SDK to an optional wrapped observer, logging
 * each one. Private-conversation messages are also pushed to the IM5MessageListener singleton
 * before the observer hears of them, while errors are logged and passed straight through.
 */
package com.dorvinia.squeak.im.im5.listener

import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz

class InsertLocalMessageWrapListener(var observer: IM5Observer<IMessage>?) : IM5Observer<IMessage> {

    companion object {
        const val TAG = "SendMessageWrapListener"
    }

    override fun onEvent(t: IMessage) {
        Logz.tag(TAG).i("InsertLocalMessageWrapListener#onEvent message = ${t.content}")
        // Messages from any other conversation type are only logged: they are neither pushed nor
        // forwarded.
        if (t.conversationType == IM5ConversationType.PRIVATE) {
            IM5MessageListener.getInstance()
                .pushMessages(arrayListOf(t))
            observer?.onEvent(t)
        }
    }

    override fun onError(errType: Int, errCode: Int, errMsg: String?) {
        Logz.tag(TAG)
            .i("InsertLocalMessageWrapListener#onError errType = $errType, errCode = $errCode, errMsg = $errMsg")
        observer?.onError(errType, errCode, errMsg)
    }
}
