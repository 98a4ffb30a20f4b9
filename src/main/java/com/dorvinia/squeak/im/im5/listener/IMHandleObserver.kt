package com.dorvinia.squeak.im.im5.listener

import com.zentezo.im5.sdk.base.IM5Observer

/**
 * The app's name for an IM5 result observer (ConversationManager, IMAgentMessageManager hand it
 * straight to IM5Client): onEvent gets the value, onError the error type, code and message.
 * onError does nothing unless overridden (callers call super.onError first).
 */
interface IMHandleObserver<T> : IM5Observer<T> {
    override fun onError(errType: Int, errCode: Int, errMsg: String?) {
    }
}
