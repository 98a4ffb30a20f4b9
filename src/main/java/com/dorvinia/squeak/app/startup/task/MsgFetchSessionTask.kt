package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.common.base.manager.publicentrance.PublicEntranceManager
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Fetches the conversation data (拉取会话数据): asks the server once per user to fill the
 * "likes me" and "I like" chat-list sessions. Without a session nothing is requested.
 */
class MsgFetchSessionTask : Task(TAG) {
    companion object {
        const val TAG = "MsgFetchSessionTask"
    }

    override fun run() {
        PublicEntranceManager.triggerChatListSessionMsg()
    }
}
