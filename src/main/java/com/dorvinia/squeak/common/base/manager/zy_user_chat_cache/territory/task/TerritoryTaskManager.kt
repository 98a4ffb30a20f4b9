/*
 * Keeps a per-territory user cache in the database in step with incoming user info, running every
 * database step on one background HandlerThread. Callers queue a query with sendQueryTask. The
 * worker then compares the stored versions with the ones supplied and queues base-info or
 * member-group updates for whichever part is missing or newer. If the stored row is newer than
 * what the caller holds, it posts a callback to the main thread. All messages pass through the
 * same looper, so the queued updates run after the current query returns, in the order they were
 * sent.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.database.territory_user.TerritoryUser
import com.dorvinia.squeak.common.base.database.territory_user.TerritoryUserDao
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean.TerritoryQueryTask
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean.TerritoryUpdateBaseUserInfoTask
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean.TerritoryUpdateMemberTask
import com.dorvinia.squeak.common.base.utils.GsonUtil

class TerritoryTaskManager {

    companion object {
        private const val THREAD_NAME = "TerritoryTaskManager_Thread"

        private const val TAG = "TerritoryTaskManager:"

        /**
         * Message code for base-info updates; the query and member-group messages use the bare
         * codes 0 and 2, which must match the branches in handleMessage.
         */
        private const val UPDATE_BASE_USER_WHAT = 1
    }

    /**
     * Worker-thread handler, so all DAO reads and writes run one at a time; it is set in init,
     * before any send method can be called.
     */
    private lateinit var mTaskHandler: Handler
    private lateinit var mMainHandler: Handler

    init {
        initHandlers()
    }

    private fun initHandlers() {
        // Each TerritoryTaskManager instance starts its own thread here, and nothing in this class
        // stops it.
        val baseUserHandlerThread = HandlerThread(THREAD_NAME)
        baseUserHandlerThread.start()
        mTaskHandler = object : Handler(baseUserHandlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The cast of msg.obj depends on what: 0 carries a query task, 1 a base-info task
                // and 2 a member task, and a mismatched pair throws on the worker thread. Other
                // codes are ignored.
                when (msg.what) {
                    0 -> {
                        queryAndNotify(msg.obj as TerritoryQueryTask)
                    }
                    1 -> {
                        updateDbUserBaseInfo(msg.obj as TerritoryUpdateBaseUserInfoTask)
                    }
                    2 -> {
                        updateDbUserExtra(msg.obj as TerritoryUpdateMemberTask)
                    }
                    else -> {
                    }
                }
            }
        }
        mMainHandler = Handler(Looper.getMainLooper())
    }

    private fun queryAndNotify(task: TerritoryQueryTask) {
        val userFromDB = TerritoryUserDao.queryUser(task.territory, task.userId)
        // With no stored row the callback is never invoked; the supplied info is queued for
        // writing and the method returns.
        if (userFromDB == null) {
            // 如果数据库没有 需要写入用户信息和成员组信息
            sendUpdateBaseUserInfoTask(task.territory, task.userId, task.baseUserInfo)
            task.memberGroupObject?.let {
                sendUpdateMemberTask(task.territory, task.userId, it)
            }
            return
        }
        // 如果数据库有 判断数据时效性 供后续更新使用
        if (task.baseUserInfo?.let { userFromDB.userVersion < it.version } == true) {
            sendUpdateBaseUserInfoTask(task.territory, task.userId, task.baseUserInfo)
        }
        task.memberGroupObject?.let {
            if (userFromDB.extraValueVersion < it.version) {
                sendUpdateMemberTask(task.territory, task.userId, it)
            }
        }
        // Runs on the main thread with the row as read before the queued updates are applied.
        mMainHandler.post {
            if (task.type == 0) {
                // An absent incoming object counts as version 0. For example, a stored userVersion
                // of 2 with no baseUserInfo gives 2 > 0, so the callback fires. Type 0 fires if
                // either part is stale and type 1 only for base info; any other type gets no
                // callback.
                val memberGroupObjectVersion = task.memberGroupObject?.version ?: 0L
                val userInfoVersion = task.baseUserInfo?.version ?: 0L

                if (userFromDB.userVersion > userInfoVersion || userFromDB.extraValueVersion > memberGroupObjectVersion) {
                    task.callback.callbackChatroomData(userFromDB.territory, userFromDB.userId, userFromDB.toChatroomUserInfo())
                }
            } else if (task.type == 1) {
                val userInfoVersion = task.baseUserInfo?.version ?: 0L
                if (userFromDB.userVersion > userInfoVersion) {
                    task.callback.callbackPrivateData(userFromDB.territory, userFromDB.userId, userFromDB.toBaseUserInfo())
                }
            }
        }
    }

    private fun TerritoryUser.toBaseUserInfo() = TerritoryBaseUserInfo(userId, nickname, cardImage, userVersion)

    private fun TerritoryUser.toChatroomUserInfo(): TerritoryChatroomUserInfo {
        val chatroomUserInfo = TerritoryChatroomUserInfo()
        var baseUserInfo = TerritoryBaseUserInfo(userId, nickname, cardImage, userVersion)
        var memberGroupObject: TerritoryMemberGroupObject? = null
        // The member group is rebuilt from the JSON in extra only when the row's version is 1;
        // otherwise memberObject is left null.
        if (version == 1L) {
            memberGroupObject = TerritoryMemberGroupObject(userId, GsonUtil.fromJson(extra, GuildFirstMemberGroupInfo::class.java), extraValueVersion)
        }
        chatroomUserInfo.baseUserInfo = baseUserInfo
        chatroomUserInfo.memberObject = memberGroupObject
        return chatroomUserInfo
    }

    /**
     * Stores the member group as JSON with its version, writing an empty string when
     * firstMemberGroupInfo is null. A failed write is only logged.
     */
    private fun updateDbUserExtra(task: TerritoryUpdateMemberTask) {
        val result = TerritoryUserDao.updateUserExtra(
                task.territory,
                task.userId,
                task.memberGroupObject.firstMemberGroupInfo?.let {
                    GsonUtil.toJson(it)
                } ?: "",
                task.memberGroupObject.version
        )
        if (result.not()) {
            Logz.tag(TAG).e("updateDBUserExtraInfoResp fail ${task.territory} ${task.userId}")
        }
    }

    /**
     * A null nickname or cardImage is stored as an empty string; a failure is only logged.
     */
    private fun updateDbUserBaseInfo(task: TerritoryUpdateBaseUserInfoTask) {
        val result = TerritoryUserDao.updateUserBaseInfo(
                task.territory,
                task.userId,
                task.userInfo.nickname ?: "",
                task.userInfo.cardImage ?: "",
                task.userInfo.version
        )
        if (result.not()) {
            Logz.tag(TAG).e("updateDBUserInfoResp fail ${task.territory} ${task.userId}")
        }
    }

    /**
     * Can be called from any thread. The lookup and any callback happen later, asynchronously.
     */
    fun sendQueryTask(territory: String, userId: String, type: Int, baseUserInfo: TerritoryBaseUserInfo?, memberGroupObject: TerritoryMemberGroupObject?, callback: TerritoryQueryTask.ITerritoryQueryCallback) {
        val baseUserMsg = Message()
        baseUserMsg.what = 0
        baseUserMsg.obj = TerritoryQueryTask(territory, userId, type, baseUserInfo, memberGroupObject, callback)
        mTaskHandler.sendMessage(baseUserMsg)
    }

    fun sendUpdateMemberTask(territory: String, userId: String, memberGroupObject: TerritoryMemberGroupObject) {
        val userExtraMsg = Message()
        userExtraMsg.what = 2
        userExtraMsg.obj = TerritoryUpdateMemberTask(territory, userId, memberGroupObject)
        mTaskHandler.sendMessage(userExtraMsg)
    }

    /**
     * A null userInfo queues nothing.
     */
    fun sendUpdateBaseUserInfoTask(territory: String, userId: String, userInfo: TerritoryBaseUserInfo?) {
        userInfo?.let {
            val baseUserMsg = Message()
            baseUserMsg.what = UPDATE_BASE_USER_WHAT
            baseUserMsg.obj = TerritoryUpdateBaseUserInfoTask(territory, userId, it)
            mTaskHandler.sendMessage(baseUserMsg)
        }
    }
}
