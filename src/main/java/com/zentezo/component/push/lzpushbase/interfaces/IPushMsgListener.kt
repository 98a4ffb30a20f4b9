package com.zentezo.component.push.lzpushbase.interfaces

import com.zentezo.component.push.lzpushbase.bean.PushMessage

/**
 * Receives the messages the push channels deliver. PushBaseProxy passes a received message on
 * only when interceptMessageReceived answers true for its push type; isFilterCallBack lets a
 * listener drop a message it has already handled.
 */
interface IPushMsgListener {
    fun interceptMessageReceived(pushType: Int): Boolean

    fun isFilterCallBack(pushType: Int, pushMessage: PushMessage?): Boolean

    fun onMessageReceived(pushType: Int, pushMessage: PushMessage?)

    fun onMessageClick(pushType: Int, pushMessage: PushMessage?)
}
