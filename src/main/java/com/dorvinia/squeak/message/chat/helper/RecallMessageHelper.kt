/*
 * Turns a recall command into an event: it logs the original id of the recalled message, then
 * posts that id wrapped in ChatTimestamp to the default EventBus.
 */
package com.dorvinia.squeak.message.chat.helper

import com.zentezo.im5.sdk.message.model.IM5RecallMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.message.model.target.ChatTimestamp
import org.greenrobot.eventbus.EventBus

/**
 * 这个类为消息撤回服务
 * 收到撤回指令 IM5RecallMessage 后 通过 EventBus 发出被撤回消息的 id
 */
object RecallMessageHelper {
    const val TAG = "IMMessageRecallHelper:"

    /**
     *  处理消息撤回
     */
    fun onMessageRecalled(recallMessage: IM5RecallMessage) {
        Logz.tag(TAG).d("recall id " + recallMessage.orgMsgId)
        EventBus.getDefault().post(ChatTimestamp(recallMessage.orgMsgId))
    }

}
