/*
 * Asks the server for the chat-list session messages of two session types, at most once per
 * logged-in user for each type. Each trigger only queues a task on the async executor. The task
 * reads the current session uid and calls requestSaveTrend only if no preference flag is stored
 * for that uid and type. The flag is set only when the response has rcode 0.
 */
package com.dorvinia.squeak.common.base.manager.publicentrance

import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor
import com.dorvinia.squeak.common.base.network.UserBusinessApi
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

object PublicEntranceManager {

    /**
     * The uid is appended to form the preference key, so uid 42 gives "KEY_ME_LIKE42" and each
     * account keeps its own flag.
     */
    val KEY_ME_LIKE = "KEY_ME_LIKE"

    val KEY_LIKE_ME = "KEY_LIKE_ME"

    /**
     * Sent to the server as the session type, and also used by requestSaveTrend to choose which
     * flag to set.
     */
    val SESSION_TYPE_ME_LIKE = 1

    val SESSION_TYPE_LIKE_ME = 2

    /**
     * 主动触发一次接口，获取指定私聊列表信息
     */
    fun triggerChatListSessionMsg() {
        triggerLikeMeMsg()
        triggerMeLikeMsg()

    }

    fun triggerLikeMeMsg(){
        ThreadExecutor.ASYNC.execute(LikeMeTriggerTask)
    }

    fun triggerMeLikeMsg(){
        ThreadExecutor.ASYNC.execute(MeLikeTriggerTask)
    }

    private object LikeMeTriggerTask : Runnable {
        override fun run() {
            val userId = ZySessionDbHelper.getSession()?.sessionUid
            // With no session, nothing is requested.
            userId?.let {
                if (!AppPreferences.getPrefBoolean(KEY_LIKE_ME + it.toString(), false)) {
                    requestSaveTrend(SESSION_TYPE_LIKE_ME)
                }
            }
        }
    }

    private object MeLikeTriggerTask : Runnable {
        override fun run() {
            val userId = ZySessionDbHelper.getSession()?.sessionUid
            userId?.let {
                if (!AppPreferences.getPrefBoolean(KEY_ME_LIKE + it.toString(), false)) {
                    requestSaveTrend(SESSION_TYPE_ME_LIKE)
                }
            }
        }
    }

    /**
     * 请求成功后按会话类型记录已触发标记，避免重复请求
     */
    fun requestSaveTrend(sessionType: Int) {
        commonRequestInScope(request = {
            UserBusinessApi.fetchChatListSessionMsg(sessionType)
        }, onError = {
        }, onSuccess = { response ->
            if (response.hasPrompt()) {
                PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
            }
            if (response.rcode == 0) {
                // The uid is read again when the response arrives, so the flag is stored under
                // whichever account is logged in at that moment.
                val userId = ZySessionDbHelper.getSession()?.sessionUid
                userId?.let {
                    // Any other sessionType sets no flag.
                    when (sessionType) {
                        SESSION_TYPE_ME_LIKE -> {
                            AppPreferences.setPrefBoolean(KEY_ME_LIKE + it.toString(), true)
                        }
                        SESSION_TYPE_LIKE_ME -> {
                            AppPreferences.setPrefBoolean(KEY_LIKE_ME + it.toString(), true)
                        }
                    }
                }
            }
        })
    }

}
