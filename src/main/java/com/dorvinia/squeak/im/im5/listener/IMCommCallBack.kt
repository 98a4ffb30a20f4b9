package com.dorvinia.squeak.im.im5.listener

import com.zentezo.im5.sdk.base.CommCallback

/**
 * The app's name for an IM5 callback without a value (IMAgentMessageManager.enterChatRoom3):
 * onSuccess, or onFail with the error type, code and message; onFail does nothing unless overridden.
 */
interface IMCommCallBack : CommCallback {
    override fun onFail(errType: Int, errCode: Int, errMsg: String?) {
    }
}
