/*
 * Keeps a send record for each outgoing chat-room message in a LiteOrm table, keyed by channelId,
 * userId and localMsgId, and reads back the records to show again for a channel and user. The add,
 * delete and status-update methods are synchronized on this object. Add and delete run inside a
 * transaction that commits only if no exception is thrown, and they log and swallow any error. The
 * IMessage-based helpers run their work on Dispatchers.IO through GlobalScope, so they return
 * before the database changes. The query for status-0 records uses msgSession, which is set
 * through updateMsgSession.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.message

import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.route.ServiceLocator.ImServiceHolder
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.db.ChatMsgSendRecord
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ChatMsgSendRecordDao : IChatMsgSendRecordHandler {
    const val TAG = "ChatMsgSendRecordDao"
    private var mSqlDb: ZyLiteOrmHelper? = ZyLiteOrmHelper.getInstance()
    /**
     * Stays null until updateMsgSession runs, and serves as the createTime cutoff for status-0
     * records in queryMsgSendErrorRecord.
     */
    private var msgSession: Long? = null

    @Synchronized
    override fun addMsgSendRecord(msgRecord: ChatMsgSendRecord) {
        mSqlDb?.let { sqlDb ->
            try {
                sqlDb.beginTransaction()
                // Any row with the same three keys is deleted before the insert, so each key
                // triple ends up with one row holding the latest record; when the count is 0 the
                // delete is skipped.
                val count = sqlDb.queryCount(
                        QueryBuilder(
                                ChatMsgSendRecord::class.java
                        )
                                .whereEquals("channelId", msgRecord.channelId)
                                .whereAppendAnd()
                                .whereEquals("userId", msgRecord.userId)
                                .whereAppendAnd()
                                .whereEquals("localMsgId", msgRecord.localMsgId)
                )
                if (count > 0) {
                    sqlDb.delete(
                            WhereBuilder(
                                    ChatMsgSendRecord::class.java
                            ).andEquals("channelId", msgRecord.channelId).andEquals("userId", msgRecord.userId).andEquals("localMsgId", msgRecord.localMsgId)
                    )
                }
                sqlDb.insert(msgRecord)
                // This must come after both the delete and the insert; an exception before it
                // leaves the transaction unmarked, so endTransaction in finally discards both.
                sqlDb.setTransactionSuccessful()
                Logz.tag(TAG).i("addMsgSendRecord msgRecord = " + msgRecord.toString())
            } catch (e: Exception) {
                Logz.e(e.message)
            } finally {
                sqlDb.endTransaction()
            }
        }
    }

    @Synchronized
    override fun delMsgSendRecord(channelId: String, userId: String, localMsgId: String) {
        mSqlDb?.let { sqlDb ->
            try {
                sqlDb.beginTransaction()
                sqlDb.delete(
                        WhereBuilder(
                                ChatMsgSendRecord::class.java
                        ).andEquals("channelId", channelId).andEquals("userId", userId).andEquals("localMsgId", localMsgId)
                )
                sqlDb.setTransactionSuccessful()
                Logz.tag(TAG).i("delMsgSendRecord msgRecord localMsgId = " + localMsgId)
            } catch (e: Exception) {
                Logz.e(e.message)
            } finally {
                sqlDb.endTransaction()
            }
        }
    }

    /**
     * Returns status-1 records from the last 48 hours (2*24*3600*1000 = 172,800,000 ms, which fits
     * in Int), followed by status-0 records newer than msgSession, unsorted. The result is null
     * when mSqlDb is null or the first query returns null, and the second query runs only when the
     * first list exists.
     */
    override fun queryMsgSendErrorRecord(channelId: String, userId: String): MutableList<ChatMsgSendRecord>? {
        val list = mSqlDb?.query(
                QueryBuilder(
                        ChatMsgSendRecord::class.java
                )
                        .whereEquals("channelId", channelId)
                        .whereAppendAnd()
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("status", 1)
                        .whereAppendAnd()
                        .whereGreaterThan("createTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000)
        )
        list?.run {
            val addList = mSqlDb?.query(QueryBuilder(ChatMsgSendRecord::class.java)
                    .whereEquals("channelId", channelId)
                    .whereAppendAnd()
                    .whereEquals("userId", userId)
                    .whereAppendAnd()
                    .whereEquals("status", 0)
                    .whereAppendAnd()
                    .whereGreaterThan("createTime", msgSession))
            addList?.run {
                list.addAll(addList)
            }
        }
        return list
    }

    @Synchronized
    override fun updateMsgSendErrorState(channelId: String, userId: String, localMsgId: String): Int {
        val con: MutableMap<String, Any> = HashMap()
        // Status 1 is the value queryMsgSendErrorRecord selects with its 48-hour window.
        con["status"] = 1
        mSqlDb?.let { sql ->
            Logz.tag(TAG).i("updateMsgSendErrorState msgRecord localMsgId = " + localMsgId)
            sql.update(
                    WhereBuilder(
                            ChatMsgSendRecord::class.java
                    ).equals("channelId", channelId)
                            .and().equals("userId", userId)
                            .and().equals("localMsgId", localMsgId),
                    ColumnsValue(con), ConflictAlgorithm.Fail)
        }
        return 0
    }

    /**
     * Set this before querying, because it limits which status-0 records queryMsgSendErrorRecord
     * appends.
     */
    fun updateMsgSession(session: Long) {
        msgSession = session
    }

    fun addChatRoomMsgSendRecord(imMessage: IM5Message) {
        GlobalScope.launch(Dispatchers.IO) {
            // The record is built off the caller's thread, then stored through the synchronized
            // addMsgSendRecord, which replaces any row with the same keys.
            val msgSendRecord = ImServiceHolder.imModuleService.getChatRoomMsgSendRecord(imMessage)
            addMsgSendRecord(msgSendRecord)
        }
    }

    fun updateMsgSendErrorState(msgSend: IMessage?) {
        // A null message is ignored, and no coroutine is launched.
        msgSend ?: return
        GlobalScope.launch(Dispatchers.IO) {
            val channelId = msgSend.targetId
            val userId = msgSend.fromId
            // Requires an IM5Message; any other IMessage makes this cast throw inside the
            // coroutine.
            val localMsgId = (msgSend as IM5Message).localMsgId
            updateMsgSendErrorState(channelId, userId, localMsgId)
        }
    }

    fun delChatRoomMsgSendRecord(message: IMessage) {
        GlobalScope.launch(Dispatchers.IO) {
            val channelId = message.targetId
            val userId = message.fromId
            // Same cast rule as updateMsgSendErrorState: message must be an IM5Message.
            val localMsgId = (message as IM5Message).localMsgId
            delMsgSendRecord(channelId, userId, localMsgId)
        }
    }
}
