/*
 * Keeps the group chat messages of this client in one SQLite table: it builds and upgrades the
 * table and its indexes, turns IM5Message objects into rows, and turns rows back into IM5Message
 * objects through readMessage. New rows come from insertMessage (used by saveMessages) and
 * saveMessage2. Rows that already exist are rewritten by updateRecallMessage2, keyed on svrMsgId,
 * or changed a few fields at a time by the other update methods, keyed on msgId. saveMessages is
 * the batch entry point: it calls isRepeatMessage and queryBySvrMsgId to pick the write path for
 * each message. Column names and mark values are private fields that are pasted into SQL strings,
 * so every query depends on them matching the table that onCreate creates.
 */
package com.zentezo.im5.sdk.storage

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.zentezo.im5.mlog.Logs
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.db.TableSchema
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MessageStatus
import com.zentezo.im5.sdk.message.MsgDirection
import com.zentezo.im5.sdk.message.ReceiptFlag
import com.zentezo.im5.sdk.message.ReceiptStatus
import com.zentezo.im5.sdk.message.model.IM5ImageMessage
import com.zentezo.im5.sdk.message.model.IM5MsgContent
import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.zentezo.im5.sdk.profile.Profile
import com.zentezo.im5.sdk.profile.UserInfo
import com.zentezo.im5.sdk.utils.IM5MsgUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Overrides the onCreate, onUpgrade2 and onOpen hooks of TableSchema. Every read and write outside
 * those hooks goes through DatabaseProvider.getSqlSession() rather than the SQLiteDatabase passed
 * to the hooks.
 */
class GroupMessageStorage : TableSchema() {

    private val logTag = "im5.GroupMsgStorage"
    /**
     * Values kept in the mark column. Each query accepts its own set of them. queryLatestMessage
     * accepts 1, 2 and 3; queryMessages and queryAdjacentMessages accept 1, 3, 5 and 7;
     * countMessagesAfter and queryLatestBefore accept 2, 3, 6 and 7. markMessagesDeleted and
     * markDeletedBefore write markCount (4), which none of these sets contain.
     */
    private val markNone = 1
    private val markPersist = 2
    private val markCountAndPersist = 3
    private val markCount = 4

    /**
     * Each of these values, like markCount, has the 4 bit set (5, 6 and 7). The `mark&4=0` filter
     * in updateLocalExtra therefore leaves out these rows and markCount rows alike.
     */
    private val markPersistNoUpdate = 5
    private val markCountNoUpdate = 6
    private val markCountAndPersistNoUpdate = 7

    /**
     * Table name used in every statement and as the key of this table's row in sqlite_sequence,
     * which clearTable resets.
     */
    private val groupMessage = "groupMessage"

    /**
     * Column names. They must stay in step with the CREATE TABLE string in onCreate; a new column
     * also needs an ALTER step in onUpgrade2, as forwardMsgId has.
     */
    private val msgId = "msgId"
    private val forwardMsgId = "forwardMsgId"
    private val svrMsgId = "svrMsgId"
    private val groupSeq = "groupSeq"
    private val timelineSeq = "timelineSeq"
    private val countedSeq = "countedSeq"
    private val seqSvrVersion = "seqSvrVersion"
    private val fromId = "fromId"
    private val targetId = "targetId"
    private val convType = "convType"
    private val msgType = "msgType"
    private val content = "content"
    private val status = "status"
    private val createTime = "createTime"
    private val isSend = "isSend"
    private val userInfo = "userInfo"
    private val isLocal = "isLocal"
    private val mark = "mark"
    private val receiptStatus = "receiptStatus"
    private val pushContent = "pushContent"
    private val pushPayLoad = "pushPayLoad"
    private val localMsgId = "localMsgId"
    private val localPath = "localPath"
    private val uploadId = "uploadId"
    private val localExtra = "localExtra"
    private val extra = "extra"

    /**
     * isRepeatMessage and getTimelineSeqs skip rows whose isLocal equals this value.
     */
    private val localFlagTrue = 1

    /**
     * Values compared against the isSend column: resetSendingStatus matches sendFlag and
     * countMessagesAfter matches receiveFlag. readMessage maps 1 to SEND and any other value to
     * RECEIVE.
     */
    private val sendFlag = 1
    private val receiveFlag = 2

    /**
     * updateMessage writes this value to isLocal, so after an update the row is no longer skipped
     * by the isLocal filters.
     */
    private val defaultIsLocal = 0

    /**
     * Builds a new IM5Message from the row the cursor is on now. Moving and closing the cursor is
     * left to the caller. Each column is found by name, so the caller must query every column; the
     * query methods pass a null projection for that reason.
     */
    private fun readMessage(cursor: Cursor): IM5Message {
        BlockTracer2.enter(34696)
        val im5Message = IM5Message.obtain()
        im5Message.seq = cursor.getLong(cursor.getColumnIndex(groupSeq))
        im5Message.msgId = cursor.getLong(cursor.getColumnIndex(msgId))
        im5Message.createTime = cursor.getLong(cursor.getColumnIndex(createTime))
        im5Message.msgType = cursor.getInt(cursor.getColumnIndex(msgType))
        // The stored content string is decoded according to msgType, and the result may be null.
        val iM5MsgContent: IM5MsgContent? = IM5MsgUtils.decode(
            im5Message.msgType,
            cursor.getString(
                cursor.getColumnIndex(
                    content
                )
            )
        )
        // localPath is kept in its own column rather than in the encoded content, so it is put
        // back here, and only for media content.
        if (iM5MsgContent is MediaMessageContent) {
            iM5MsgContent.localPath =
                cursor.getString(cursor.getColumnIndex(localPath))
        }
        im5Message.content = iM5MsgContent
        im5Message.targetId =
            cursor.getString(cursor.getColumnIndex(targetId))
        im5Message.fromId = cursor.getString(cursor.getColumnIndex(fromId))
        im5Message.status = MessageStatus.setValue(cursor.getInt(cursor.getColumnIndex(status)))
        im5Message.setIsLocal(cursor.getInt(cursor.getColumnIndex(isLocal)))
        im5Message.localExtra = cursor.getString(cursor.getColumnIndex(localExtra))
        // A stored 2 (receiveFlag) and the column default 0 both read as RECEIVE.
        im5Message.messageDirection = if (cursor.getInt(cursor.getColumnIndex(isSend)) == 1) MsgDirection.SEND else MsgDirection.RECEIVE
        im5Message.conversationType = IM5ConversationType.setValue(cursor.getInt(cursor.getColumnIndex(convType)))
        im5Message.userInfo = IM5MsgUtils.str2UserInfo(cursor.getString(cursor.getColumnIndex(userInfo)))
        im5Message.extra = cursor.getString(cursor.getColumnIndex(extra))
        // The svrMsgId column supplies both the uid set here and serMsgId further down.
        im5Message.setUId(
            cursor.getString(cursor.getColumnIndex(svrMsgId)))
        im5Message.pushContent = cursor.getString(cursor.getColumnIndex(pushContent))
        im5Message.pushPayLoad =
            cursor.getString(cursor.getColumnIndex(pushPayLoad))
        im5Message.uploadId = cursor.getString(cursor.getColumnIndex(uploadId))
        // The raw mark value goes into isDeleted. Every insert and update path writes isDeleted
        // back to mark, so the value survives a read followed by a write.
        im5Message.setIsDeleted(cursor.getInt(cursor.getColumnIndex(mark)))
        im5Message.serMsgId =
            cursor.getString(cursor.getColumnIndex(svrMsgId))
        im5Message.localMsgId = cursor.getString(cursor.getColumnIndex(localMsgId))
        // receiptFlag and receiptStatus are both built from the same receiptStatus column.
        // insertMessage writes that column as the bitwise OR of the two values, while saveMessage2
        // and updateRecallMessage2 write only the flag.
        im5Message.receiptFlag =
            ReceiptFlag.setValue(cursor.getInt(cursor.getColumnIndex(receiptStatus)))
        im5Message.receiptStatus =
            ReceiptStatus.setValue(cursor.getInt(cursor.getColumnIndex(receiptStatus)))
        im5Message.timelineSeq = cursor.getLong(cursor.getColumnIndex(timelineSeq))
        im5Message.countedSeq = cursor.getLong(cursor.getColumnIndex(countedSeq))
        im5Message.seqSvrVersion = cursor.getLong(cursor.getColumnIndex(seqSvrVersion))
        im5Message.forwardMsgId = cursor.getLong(cursor.getColumnIndex(forwardMsgId))
        BlockTracer2.exit(34696)
        return im5Message
    }

    /**
     * Serialises a UserInfo into the JSON text stored in the userInfo column, which readMessage
     * turns back into a UserInfo with IM5MsgUtils.str2UserInfo. A null info gives an empty string.
     * If a put throws JSONException, the error is logged and the fields added before it are still
     * serialised.
     */
    private fun userInfoToJson(info: UserInfo?): String {
        BlockTracer2.enter(34693)
        if (info == null) {
            BlockTracer2.exit(34693)
            return ""
        }

        val obj = JSONObject()
        try {
            obj.put("userId", info.userId)
            obj.put("nickName", info.getNickName())
            obj.put("portraitURL", info.getPortraitURL())
            obj.put("extra", info.extra)
        } catch (e: JSONException) {
            Logs.error(logTag, e)
        }
        val result = obj.toString()
        BlockTracer2.exit(34693)
        return result
    }

    /**
     * Insert path used by saveMessages for messages that are not repeats and whose msgType is not
     * 99. msgId is not written, so AUTOINCREMENT assigns it, and saveMessages stores the returned
     * value as the message's msgId. forwardMsgId, pushContent, pushPayLoad and uploadId are not
     * written either, so those columns take their defaults.
     */
    private fun insertMessage(im5Message: IM5Message): Long{
        BlockTracer2.enter(34694)
        val contentValues = ContentValues()
        contentValues.put(svrMsgId, im5Message.serMsgId)
        contentValues.put(msgType, im5Message.msgType)
        contentValues.put(status, im5Message.status.value)
        contentValues.put(createTime, im5Message.createTime)
        contentValues.put(fromId, im5Message.fromId)
        contentValues.put(targetId, im5Message.targetId)
        val iM5MsgContent: IM5MsgContent? = im5Message.content
        // Null content, or content whose encode() returns null, is stored as an empty string.
        var rmvContent = ""
        if (iM5MsgContent != null) {
            rmvContent = iM5MsgContent.encode() ?: ""
        }
        contentValues.put(content, rmvContent)
        contentValues.put(groupSeq, im5Message.seq)
        // The direction is worked out from fromId by IM5MsgUtils.getMessageDirection. It is not
        // taken from messageDirection, as saveMessage2 and updateRecallMessage2 do.
        contentValues.put(
            isSend,
            IM5MsgUtils.getMessageDirection(im5Message.fromId).value
        )
        contentValues.put(mark, im5Message.isDeleted)
        // A null conversationType puts a null value, which stores NULL rather than the column
        // default 0.
        contentValues.put(convType, im5Message.conversationType?.value)
        // Only media content writes localPath, and a null path becomes an empty string, so
        // readMessage never returns null for media rows written here.
        if (iM5MsgContent is MediaMessageContent) {
            contentValues.put(
                localPath,
                if (iM5MsgContent.localPath == null) "" else iM5MsgContent.localPath
            )
        }
        contentValues.put(localExtra, im5Message.localExtra)
        contentValues.put(userInfo, userInfoToJson(im5Message.userInfo))
        contentValues.put(extra, im5Message.extra)
        contentValues.put(localMsgId, im5Message.localMsgId)
        contentValues.put(isLocal, im5Message.getIsLocal())
        // Two null parts each count as 0. For example, a flag value of 1 and a status value of 4
        // are stored together as 5.
        contentValues.put(
            receiptStatus,
            (im5Message.receiptFlag?.value ?: 0) or (im5Message.receiptStatus?.value ?: 0)
        )
        contentValues.put(timelineSeq, im5Message.timelineSeq)
        contentValues.put(countedSeq, im5Message.countedSeq)
        contentValues.put(seqSvrVersion, im5Message.seqSvrVersion)

        val result = DatabaseProvider.getSqlSession().insertOrReplace(
            groupMessage,
            null,
            contentValues
        )
        BlockTracer2.exit(34694)
        return result
    }

    /**
     * No work happens when the database opens. All schema changes are made in onCreate and
     * onUpgrade2.
     */
    override fun onOpen() {
    }

    /**
     * Creates the eight indexes of the table. Their key columns match the filters of the query
     * methods: svrMsgId and isLocal for isRepeatMessage, isSend and status for resetSendingStatus,
     * targetId with countedSeq, groupSeq, msgId or createTime for the per-conversation queries,
     * and timelineSeq for getTimelineSeqs. IF NOT EXISTS makes a second run harmless, which
     * onUpgrade2 relies on when it calls onCreate again.
     */
    private fun createIndexes(sqLiteDatabase: SQLiteDatabase) {
        BlockTracer2.enter(34692)
        val arrayList = ArrayList<String>()
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_svrMsgId_isLocal ON " + groupMessage + " (" + svrMsgId + ", " + isLocal + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_targetId_mark_countedSeq ON " + groupMessage + " (" + targetId + ", " + mark + ", " + countedSeq + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_isSend_status ON " + groupMessage + " (" + isSend + ", " + status + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_targetId_countedSeq ON " + groupMessage + " (" + targetId + ", " + countedSeq + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_targetId_groupSeq ON " + groupMessage + " (" + targetId + ", " + groupSeq + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_targetId_msgId ON " + groupMessage + " (" + targetId + ", " + msgId + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_targetId_createTime_groupSeq ON " + groupMessage + " (" + targetId + ", " + createTime + ", " + groupSeq + ");"
        )
        arrayList.add(
            "CREATE INDEX  IF NOT EXISTS index_timelineSeq ON " + groupMessage + " (" + timelineSeq + ");"
        )
        // The statements run one by one, outside any transaction. If one throws, the indexes
        // created before it stay in place.
        val it: MutableIterator<String> = arrayList.iterator()
        while (it.hasNext()) {
            sqLiteDatabase.execSQL(it.next())
        }
        BlockTracer2.exit(34692)
    }

    /**
     * Creates the table and then its indexes. A null database does nothing. IF NOT EXISTS lets
     * onUpgrade2 call this on a database that may already have the table.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        BlockTracer2.enter(34698)
        Logs.d(logTag, "create NewConvMsgStorage table~~~~~~~")
        // msgId is the AUTOINCREMENT primary key used by queryByMsgId, updateMessage and
        // updateForwardMsgId. Every other column has a 0 or '' default, which rows get when a
        // writer leaves that column out.
        val createTableSql =
            "CREATE TABLE IF NOT EXISTS " + groupMessage + " ( " + msgId + " INTEGER PRIMARY KEY AUTOINCREMENT, " + forwardMsgId + " INTEGER DEFAULT '0', " + svrMsgId + " INTEGER DEFAULT '0', " + groupSeq + " INTEGER DEFAULT '0', " + timelineSeq + " INTEGER DEFAULT '0', " + countedSeq + " INTEGER DEFAULT '0', " + seqSvrVersion + " INTEGER DEFAULT '0', " + fromId + " TEXT DEFAULT '', " + targetId + " TEXT DEFAULT '', " + convType + " INTEGER DEFAULT '0', " + msgType + " INTEGER DEFAULT '0', " + content + " TEXT DEFAULT '' , " + status + " INTEGER DEFAULT '0', " + createTime + " INTEGER DEFAULT '0', " + isSend + " INTEGER DEFAULT '0', " + userInfo + " TEXT DEFAULT '', " + isLocal + " INTEGER DEFAULT '0', " + mark + " INTEGER DEFAULT '0', " + receiptStatus + " INTEGER DEFAULT '0', " + pushContent + " TEXT DEFAULT '', " + pushPayLoad + " TEXT DEFAULT '', " + localMsgId + " TEXT DEFAULT '', " + localPath + " TEXT DEFAULT '', " + uploadId + " TEXT DEFAULT '', " + localExtra + " TEXT DEFAULT '', " + extra + " TEXT DEFAULT '' );"
        if (sqLiteDatabase != null) {
            sqLiteDatabase.execSQL(createTableSql)
            createIndexes(sqLiteDatabase)
        }
        BlockTracer2.exit(34698)
    }

    /**
     * Chooses steps by oldVersion only. Versions 1 to 10 run the full onCreate, which already
     * includes forwardMsgId. Version 11 adds index changes, and 11 or 12 moving to 13 or later
     * also adds the forwardMsgId column. For example, an upgrade from 11 to 13 runs the index
     * block and then the ALTER, and an upgrade from 12 to 13 runs only the ALTER. An oldVersion of
     * 13 or more runs nothing here.
     */
    override fun onUpgrade2(
        sqLiteDatabase: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        BlockTracer2.enter(34700)
        Logs.d(logTag, "oldVersion=" + oldVersion + ", newVersion=" + newVersion)
        when (oldVersion) {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> {
                onCreate(sqLiteDatabase)
                Logs.i(logTag, "create groupMessage table success!!")
            }
            11 -> {
                // Creates five of the eight indexes that createIndexes builds.
                // index_svrMsgId_isLocal, index_targetId_mark_countedSeq and index_isSend_status
                // are not touched in this branch.
                sqLiteDatabase?.execSQL("CREATE INDEX  IF NOT EXISTS index_targetId_countedSeq ON " + groupMessage + " (" + targetId + ", " + countedSeq + ");")
                sqLiteDatabase?.execSQL("CREATE INDEX  IF NOT EXISTS index_targetId_groupSeq ON " + groupMessage + " (" + targetId + ", " + groupSeq + ");")
                sqLiteDatabase?.execSQL("CREATE INDEX  IF NOT EXISTS index_targetId_msgId ON " + groupMessage + " (" + targetId + ", " + msgId + ");")
                sqLiteDatabase?.execSQL("CREATE INDEX  IF NOT EXISTS index_targetId_createTime_groupSeq ON " + groupMessage + " (" + targetId + ", " + createTime + ", " + groupSeq + ");")
                sqLiteDatabase?.execSQL("CREATE INDEX  IF NOT EXISTS index_timelineSeq ON " + groupMessage + " (" + timelineSeq + ");")

                Logs.i(logTag, "create index: index_targetId_countedSeq and index_targetId_groupSeq")
                // The older index names are dropped only after the new indexes exist. IF EXISTS
                // keeps the drops harmless on a database that never had them.
                sqLiteDatabase?.execSQL("DROP INDEX IF EXISTS index_createTime;")
                sqLiteDatabase?.execSQL("DROP INDEX IF EXISTS index_msgId;")
                sqLiteDatabase?.execSQL("DROP INDEX IF EXISTS index_convType_targetId_mark_msgId_createTime;")
                sqLiteDatabase?.execSQL("DROP INDEX IF EXISTS index_groupSeq;")
            }
        }
        // forwardMsgId is added for upgrades from versions 11 and 12 that cross version 13.
        // Versions 1 to 10 already get that column from onCreate.
        if (oldVersion in 11..12 && newVersion >= 13) {
            // SQLite rejects ADD COLUMN for a column that is already there, so this statement
            // relies on the version guard above to run only for tables that lack it.
            sqLiteDatabase?.execSQL(
                "alter table " + groupMessage + " add COLUMN " + forwardMsgId + " INTEGER DEFAULT '0'"
            )
            Logs.d(logTag, "onUpgrade(): alter forwardMsgId")
        }
        BlockTracer2.exit(34700)
    }

    /**
     * Writes timelineSeq onto every row of the conversation whose svrMsgId equals sMsgId. targetId
     * is bound as an argument and sMsgId is pasted into the SQL as a number. Values of 0 or below
     * are ignored, so a repeat message with no timelineSeq never clears one that is already
     * stored.
     */
    fun updateTimelineSeq(targetIdV: String, sMsgId: Long, timelineSeqV: Long){
        BlockTracer2.enter(34738)
        if (timelineSeqV > 0) {
            val whereClause = targetId + "=? AND " + svrMsgId + "=" + sMsgId
            val contentValues = ContentValues()
            contentValues.put(timelineSeq, timelineSeqV)
            val result = DatabaseProvider.getSqlSession().update(
                groupMessage,
                contentValues,
                whereClause,
                arrayOf(targetIdV)
            )
            Logs.d(
                logTag,
                "result=" + result + ", targetId=" + targetIdV + ", timelineSeq=" + timelineSeqV
            )
        }
        BlockTracer2.exit(34738)
    }

    /**
     * Returns the countedSeq of the conversation's row with the largest countedSeq among those
     * created at or before createTimeV; createTime only breaks ties. For example, rows (time 100,
     * countedSeq 9) and (time 120, countedSeq 5) queried at time 150 give 9. The result is null
     * when no row matches or when the query throws.
     */
    fun getCountedSeqByTime(createTimeV: Long, targetIdV: String) : Long? {
        BlockTracer2.enter(34733)
        var countedSeqV: Long? = null
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, arrayOf(countedSeq),
                createTime + "<=" + createTimeV + " AND " +
                targetId + "=? ORDER BY " +
                countedSeq + " DESC, " + createTime + " DESC LIMIT 1",
                arrayOf(targetIdV),
                null
            )
            // LIMIT 1 means this loop runs at most once.
            while (cursor.moveToNext()) {
                countedSeqV = cursor.getLong(cursor.getColumnIndex(countedSeq))
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        BlockTracer2.exit(34733)
        return countedSeqV
    }

    /**
     * Same as the two-argument form without collecting results. The list passed in is still
     * changed, because some messages are removed from it.
     */
    fun saveMessages(list: MutableList<IM5Message>): Boolean {
        BlockTracer2.enter(34711)
        val result = saveMessages(list, null)
        BlockTracer2.exit(34711)
        return result
    }

    /**
     * Saves a batch in one transaction and decides for each message whether to insert it,
     * overwrite an existing row, refresh a repeat, or drop it. Messages that were dropped are
     * removed from list. Every message that was inserted or overwritten gets its msgId and is
     * appended to newList. newListStart records how long newList was on entry, so a failure
     * removes only the entries this call added.
     */
    fun saveMessages(list: MutableList<IM5Message>, newList: MutableList<IMessage>?): Boolean {
        BlockTracer2.enter(34713)
        val newListStart = newList?.size ?: 0
        try {
            DatabaseProvider.getSqlSession().beginTransaction()
            val each = list.iterator()
            while (each.hasNext()) {
                val im5Message: IM5Message = each.next()
                // For msgType 99, the row with the same svrMsgId decides the path. With no row,
                // the message is inserted through saveMessage2. If the row has seq 0 or a
                // different msgType, it is overwritten through updateRecallMessage2 and keeps its
                // msgId. Otherwise the message is dropped.
                if (im5Message.msgType == 99) {
                    // If several rows share the svrMsgId, queryBySvrMsgId returns the last one the
                    // cursor reads.
                    val oldMessage = queryBySvrMsgId(im5Message.svrMsgId)
                    if (oldMessage == null) {
                        im5Message.msgId = saveMessage2(im5Message)
                        newList?.add(im5Message)
                        Logs.i(
                            logTag,
                            "recallMessage replace orgMessage.(msgId: " + im5Message.serMsgId + ")"
                        )
                    } else if (oldMessage.getSeq() == 0L) {
                        // msgId is copied from the stored row, because updateRecallMessage2 does
                        // not write msgId and the caller must see the row's real id.
                        im5Message.msgId = oldMessage.msgId
                        updateRecallMessage2(im5Message)
                        newList?.add(im5Message)
                    } else if (oldMessage.msgType != im5Message.msgType) {
                        // The stored mark is kept, so a row that was already hidden by a deletion
                        // mark stays hidden after it is overwritten.
                        im5Message.setIsDeleted(oldMessage.isDeleted)
                        im5Message.msgId = oldMessage.msgId
                        updateRecallMessage2(im5Message)
                        newList?.add(im5Message)
                    } else {
                        // Removes the message through the iterator, which is safe while looping,
                        // so callers never see it in list.
                        each.remove()
                        Logs.i(
                            logTag,
                            "recallMessage has exist!(msgId: " + im5Message.serMsgId + ")"
                        )
                    }
                } else if (isRepeatMessage(im5Message)) {
                    // isRepeatMessage has already copied the stored row's msgId onto the message.
                    // Only timelineSeq is refreshed, and the message is never added to newList.
                    updateTimelineSeq(
                        im5Message.targetId,
                        im5Message.svrMsgId,
                        im5Message.timelineSeq
                    )
                    // A repeat stays in list only when isNotifyApp() is true.
                    if (!im5Message.isNotifyApp()) {
                        each.remove()
                    }
                } else {
                    // Any message that is not a repeat and whose msgType is not 99 gets a new row,
                    // and the returned row id becomes its msgId.
                    val row = insertMessage(im5Message)
                    im5Message.msgId = row
                    newList?.add(im5Message)
                    Logs.i(logTag, "saveMessages row=" + row + ", msg.seq=" + im5Message.seq)
                }
            }
            // Any exception skips setTransactionSuccessful, so the whole batch rolls back, the
            // messages added to newList are taken out again and the method returns false.
            DatabaseProvider.getSqlSession().setTransactionSuccessful()
        } catch (e: Exception) {
            Logs.error(logTag, e)
            // Trims newList back to its length on entry. For example, with 3 entries on entry and
            // 2 added before the failure, the last 2 are removed.
            while (newList != null && newList.size > newListStart) {
                newList.removeAt(newList.size - 1)
            }
            return false
        } finally {
            // Runs on both paths, including the early return of false, so the transaction always
            // ends. It commits only if setTransactionSuccessful was reached.
            DatabaseProvider.getSqlSession().endTransaction()
            BlockTracer2.exit(34713)
        }
        return true
    }

    /**
     * Highest countedSeq stored for the conversation, whatever the mark; 0 when the conversation
     * has no rows. The cursor is not inside a try, so a query error reaches the caller.
     */
    fun getLastCountedSeq(targetIdV: String): Long {
        BlockTracer2.enter(34724)
        var countedSeqV = 0L
        val cursor = DatabaseProvider.getSqlSession().query(
            groupMessage, arrayOf(countedSeq),
            targetId + "=?" + " ORDER BY " + countedSeq + " DESC LIMIT 1",
            arrayOf(targetIdV),
            null
        )
        if (cursor.moveToFirst()) {
            countedSeqV = cursor.getLong(cursor.getColumnIndex(countedSeq))
        }
        cursor.close()
        Logs.i(logTag, "lastCountedSeq=" + countedSeqV)
        BlockTracer2.exit(34724)
        return countedSeqV
    }

    /**
     * Counts received rows (isSend equal to receiveFlag) of the conversation whose mark is 2, 3, 6
     * or 7 and whose countedSeq is above maxCountedSeqV. For example, with maxCountedSeqV 10 and
     * received rows at countedSeq 10, 11 and 12, all with mark 3, the result is 2.
     */
    fun countMessagesAfter(
        targetIdV: String,
        maxCountedSeqV: Long
    ): Int {
        BlockTracer2.enter(34717)
        var count = 0
        // A raw SQL query: only targetId is bound, and the mark set, isSend and maxCountedSeqV are
        // pasted in as numbers. count(*) always returns one row, so cursor column 0 holds the
        // total.
        val cursor = DatabaseProvider.getSqlSession().query(
            "SELECT count(*) FROM " + groupMessage + " WHERE " +
            targetId + "=?" +
            " and " + mark + " in(" + markCountAndPersist + "," + markPersist + "," + markCountAndPersistNoUpdate + "," + markCountNoUpdate + ")" +
            " and " + isSend + "=" + receiveFlag +
            " and " + countedSeq + " > " + maxCountedSeqV,
            arrayOf(targetIdV)
        )
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0)
        }
        cursor.close()
        Logs.d(
            logTag,
            "targetId=" + targetIdV + ", fromId=" + Profile.getUserId() +
            ", maxCountedSeq=" + maxCountedSeqV + ", count=" + count
        )
        BlockTracer2.exit(34717)
        return count
    }

    /**
     * Highest groupSeq stored for the conversation, whatever the mark; 0 when the conversation has
     * no rows.
     */
    fun getLastGroupSeq(targetIdV: String): Long {
        BlockTracer2.enter(34725)
        var result = 0L
        val cursor = DatabaseProvider.getSqlSession().query(
            groupMessage, arrayOf(groupSeq),
            targetId + "=? ORDER BY " + groupSeq + " DESC LIMIT 1",
            arrayOf(targetIdV),
            null
        )
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex(groupSeq))
        }
        cursor.close()
        Logs.i(logTag, "getLastGroupSeq=" + result)
        BlockTracer2.exit(34725)
        return result
    }

    /**
     * Sets status to FAILED on every row, in every conversation, whose isSend equals sendFlag and
     * whose status is SENDING. The number of changed rows is only logged.
     */
    fun resetSendingStatus() {
        BlockTracer2.enter(34723)
        val whereClause = "$isSend=$sendFlag AND $status=${MessageStatus.SENDING.value}"
        val cv = ContentValues()
        cv.put(status, MessageStatus.FAILED.value)
        val result = DatabaseProvider.getSqlSession().update(
            groupMessage,
            cv,
            whereClause,
            null
        )
        Logs.i(logTag, "reset status result=$result")
        BlockTracer2.exit(34723)
    }

    /**
     * Newest row of the conversation by createTime whose mark is 1, 2 or 3, or null when there is
     * none or the query throws. A null targetIdV is bound as an empty string, so it can only match
     * rows with an empty targetId.
     */
    fun queryLatestMessage(
        conversationType: Int,
        targetIdV: String?,
        fromIdV: String?
    ): IM5Message? {
        BlockTracer2.enter(34727)
        var im5Message: IM5Message? = null
        var cursor: Cursor? = null
        try {
            // A null projection returns every column, which readMessage needs.
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null,
                targetId + "=?" + " AND " +
                mark + " in(" + markCountAndPersist + ", " + markNone + ", " + markPersist + ")" +
                " ORDER BY " + createTime + " DESC LIMIT 1",
                arrayOf(targetIdV ?: ""),
                null
            )
            while (cursor.moveToNext()) {
                im5Message = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        Logs.d(
            logTag,
            "msgId=" + im5Message?.msgId + ", seq=" + im5Message?.seq + ", " +
                "content=" + im5Message?.content?.encode()
        )
        BlockTracer2.exit(34727)
        return im5Message
    }

    /**
     * Puts markCount on each listed msgId in one transaction and returns the messages as they were
     * read before the change. Ids with no row are skipped. A null or empty array returns null
     * without opening a transaction, and an exception rolls back every change and also returns
     * null.
     */
    fun markMessagesDeleted(
        conversationType: Int,
        targetIdV: String?,
        fromIdV: String?,
        msgIdv: LongArray?
    ): MutableList<IM5Message>? {
        BlockTracer2.enter(34726)
        // Returns before beginTransaction, so no transaction is left open.
        if (msgIdv == null || msgIdv.isEmpty()) {
            BlockTracer2.exit(34726)
            return null
        }
        val list = mutableListOf<IM5Message>()
        try {
            DatabaseProvider.getSqlSession().beginTransaction()
            for (id in msgIdv) {
                // The lookup is by msgId alone. The update below also requires targetId, so a
                // message from another conversation is still added to the returned list but its
                // row is not changed.
                val im5Message = queryByMsgId(id)
                if (im5Message != null) {
                    list.add(im5Message)
                    val whereClause = targetId + "=?" + " AND " +
                            msgId + "=" + id
                    val cv = ContentValues()
                    // markCount (4) is outside the mark sets that the list and count queries
                    // accept, so the row stops appearing in them.
                    cv.put(mark, markCount)
                    val result = DatabaseProvider.getSqlSession().update(
                        groupMessage,
                        cv,
                        whereClause,
                        arrayOf(targetIdV ?: "")
                    )
                    // Runs inside the same transaction, so an exception here rolls back this
                    // message's mark change along with the rest of the batch.
                    reconcileForward(im5Message)
                    Logs.i(logTag, "row=" + result + ", msgId=" + im5Message.msgId)
                }
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful()
        } catch (e: Exception) {
            Logs.error(logTag, e)
            // The finally block still ends the transaction, which rolls back because
            // setTransactionSuccessful was not reached.
            return null
        } finally {
            DatabaseProvider.getSqlSession().endTransaction()
            BlockTracer2.exit(34726)
        }
        return list
    }

    /**
     * Puts markCount on the conversation's rows created at or before time that do not already have
     * it, and returns how many rows changed. For example, rows at times 100, 200 and 300 with time
     * 200 give 2. These rows are not passed to reconcileForward.
     */
    fun markDeletedBefore(
        conversationType: Int,
        targetIdV: String?,
        time: Long
    ): Int {
        BlockTracer2.enter(34728)
        // Leaving out rows that already have markCount means the returned count covers only rows
        // this call changed.
        val where = targetId + "=? AND " +
                mark + " != " + markCount + " AND " +
                createTime + "<=" + time
        val cv = ContentValues()
        cv.put(mark, markCount)
        val result = DatabaseProvider.getSqlSession().update(
            groupMessage,
            cv,
            where,
            arrayOf(targetIdV ?: "")
        )
        BlockTracer2.exit(34728)
        return result
    }

    /**
     * Writes forwardMsgId for every message in one transaction. An exception is logged and rolls
     * back the whole batch.
     */
    fun updateForwardMsgIds(
        list: List<IMessage>
    ): Boolean {
        BlockTracer2.enter(34706)
        try {
            DatabaseProvider.getSqlSession().beginTransaction()
            for (each in list) {
                updateForwardMsgId(each)
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful()
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            DatabaseProvider.getSqlSession().endTransaction()
            BlockTracer2.exit(34706)
        }
        return true
    }

    /**
     * Writes the message's forwardMsgId to the row with its msgId, without checking targetId. A
     * null message is ignored.
     */
    fun updateForwardMsgId(message: IMessage?) {
        BlockTracer2.enter(34707)
        if (message == null) {
            BlockTracer2.exit(34707)
            return
        }
        val cv = ContentValues()
        cv.put(forwardMsgId, message.getForwardMsgId())
        DatabaseProvider.getSqlSession().update(
            groupMessage,
            cv,
            msgId + "=" + message.getMsgId(),
            null
        )
        BlockTracer2.exit(34707)
    }

    /**
     * Updates only some columns of the row with msg.msgId. status and isLocal are always written.
     * createTime and groupSeq are written only when they are non-zero, and content, localExtra and
     * svrMsgId only when they are non-empty, so those zero or empty values never overwrite stored
     * data.
     */
    fun updateMessage(msg: IM5Message?) {
        BlockTracer2.enter(34709)
        if (msg == null) {
            BlockTracer2.exit(34709)
            return
        }
        val contentValues = ContentValues()
        contentValues.put(status, msg.status?.value)
        // A createTime of 0 leaves the stored time, and with it the message's place in
        // time-ordered queries, unchanged.
        if (msg.createTime != 0L) {
            contentValues.put(createTime, msg.createTime)
        }
        val messageContent = msg.content
        if (messageContent != null) {
            val s = messageContent.encode()
            // encode() is called first only to check for empty content. Image content is then
            // stored with encodeNoBase64 and other content with encode.
            if (s != null && !s.isEmpty()) {
                val newContent: String = if (messageContent is IM5ImageMessage) {
                    (messageContent as IM5ImageMessage).encodeNoBase64()
                } else {
                    messageContent.encode()
                }
                contentValues.put(content, newContent)
            }
        }
        if (!TextUtils.isEmpty(msg.localExtra)) {
            contentValues.put(localExtra, msg.localExtra)
        }
        if (!TextUtils.isEmpty(msg.serMsgId)) {
            contentValues.put(svrMsgId, msg.serMsgId)
        }
        val seq = msg.seq
        if (seq != 0L) {
            contentValues.put(groupSeq, seq)
        }
        // Resetting isLocal to 0 brings the row into the isLocal filters of isRepeatMessage and
        // getTimelineSeqs.
        contentValues.put(isLocal, defaultIsLocal)
        DatabaseProvider.getSqlSession().update(
            groupMessage,
            contentValues,
            msgId + "=" + msg.msgId,
            null
        )
        BlockTracer2.exit(34709)
    }

    // 插入单条消息,返回插入的行id
    fun saveMessage2(im5Message: IM5Message?): Long {
        // Unlike insertMessage, this uses a plain insert. The direction comes from
        // messageDirection, and uploadId, the push fields and forwardMsgId are written, while
        // timelineSeq and seqSvrVersion keep their defaults. A null message inserts nothing and
        // returns 0.
        BlockTracer2.enter(34703)
        var result = 0L
        if (im5Message != null) {
            val contentValues = ContentValues()
            contentValues.put(targetId, im5Message.targetId)
            contentValues.put(fromId, im5Message.fromId)
            contentValues.put(msgType, im5Message.msgType)
            val messageContent = im5Message.content
            if (messageContent != null) {
                // Image content is stored in its encodeNoBase64 form. Any other content uses
                // encode().
                val newContent: String = if (messageContent is IM5ImageMessage) {
                    val imContent: IM5ImageMessage = messageContent as IM5ImageMessage
                    imContent.encodeNoBase64()
                } else {
                    messageContent.encode()
                }
                contentValues.put(content, newContent)
                // Only media content writes localPath. A null path is written as NULL here, so
                // readMessage gives back a null path.
                if (messageContent is MediaMessageContent) {
                    contentValues.put(
                        localPath,
                        (messageContent as MediaMessageContent).localPath
                    )
                }
            }
            contentValues.put(createTime, im5Message.createTime)
            contentValues.put(status, Integer.valueOf(im5Message.getStatus().value))
            contentValues.put(groupSeq, im5Message.seq)
            contentValues.put(svrMsgId, im5Message.serMsgId)
            // A null direction is stored as SEND.
            val messageDirection: MsgDirection? = im5Message.messageDirection
            contentValues.put(
                isSend,
                Integer.valueOf(
                    ((if (messageDirection != null) messageDirection else MsgDirection.SEND)).value
                )
            )
            contentValues.put(isLocal, Integer.valueOf(im5Message.isLocal()))
            contentValues.put(
                mark,
                Integer.valueOf(im5Message.isDeleted)
            )
            contentValues.put(localExtra, im5Message.localExtra)
            contentValues.put(uploadId, im5Message.uploadId)
            // This local variable hides the field of the same name, so the column name is reached
            // as this.convType. With no type, the column keeps its default of 0.
            val convType: IM5ConversationType? = im5Message.conversationType
            if (convType != null) {
                contentValues.put(
                    this.convType,
                    convType.value
                )
            }
            contentValues.put(userInfo, userInfoToJson(im5Message.userInfo))
            contentValues.put(
                localMsgId,
                im5Message.localMsgId
            )
            contentValues.put(extra, im5Message.extra)
            contentValues.put(
                pushContent,
                im5Message.pushContent
            )
            contentValues.put(
                pushPayLoad,
                im5Message.pushPayLoad
            )
            // Only the flag is stored. Unlike insertMessage, the receiptStatus value is not ORed
            // in, and a null flag stores 0.
            val receiptFlg: ReceiptFlag? = im5Message.receiptFlag
            contentValues.put(
                receiptStatus,
                Integer.valueOf(receiptFlg?.value?: 0)
            )
            contentValues.put(
                countedSeq,
                im5Message.countedSeq
            )
            contentValues.put(
                forwardMsgId,
                im5Message.forwardMsgId
            )
            result =
                DatabaseProvider.getSqlSession().insert(
                    groupMessage,
                    null,
                    contentValues
                )
            Logs.d(logTag, "saveMessage() index=" + result)
        }
        BlockTracer2.exit(34703)
        return result
    }

    /**
     * Writes the same columns as saveMessage2 onto every row whose svrMsgId matches the message's
     * serMsgId. msgId is not written, so the row keeps its id, and a null conversationType leaves
     * the stored type as it is. The number of changed rows is only logged.
     */
    fun updateRecallMessage2(im5Message: IM5Message) {
        BlockTracer2.enter(34705)
        val contentValues = ContentValues()
        contentValues.put(targetId, im5Message.targetId)
        contentValues.put(fromId, im5Message.fromId)
        contentValues.put(msgType, im5Message.msgType)
        val messageContent = im5Message.content
        if (messageContent != null) {
            val newContent: String = if (messageContent is IM5ImageMessage) {
                val imContent = messageContent as IM5ImageMessage
                imContent.encodeNoBase64()
            } else {
                messageContent.encode()
            }
            contentValues.put(content, newContent)
            if (messageContent is MediaMessageContent) {
                contentValues.put(
                    localPath,
                    (messageContent as MediaMessageContent).localPath
                )
            }
        }
        contentValues.put(createTime, im5Message.createTime)
        contentValues.put(status, im5Message.status.value)
        contentValues.put(groupSeq, im5Message.seq)
        contentValues.put(svrMsgId, im5Message.serMsgId)
        val messageDirection: MsgDirection? = im5Message.messageDirection
        contentValues.put(
            isSend,
            ((if (messageDirection != null) messageDirection else MsgDirection.SEND).value)
        )
        contentValues.put(isLocal, im5Message.isLocal())
        contentValues.put(mark, im5Message.isDeleted)
        contentValues.put(localExtra, im5Message.localExtra)
        contentValues.put(uploadId, im5Message.uploadId)
        // With no conversation type, the column is left out of the update and keeps its stored
        // value.
        if (im5Message.conversationType != null) {
            contentValues.put(
                convType,
                im5Message.conversationType.value
            )
        }
        contentValues.put(userInfo, userInfoToJson(im5Message.userInfo))
        contentValues.put(localMsgId, im5Message.localMsgId)
        contentValues.put(extra, im5Message.extra)
        contentValues.put(pushContent, im5Message.pushContent)
        contentValues.put(
            pushPayLoad,
            im5Message.pushPayLoad
        )
        val receiptFlg: ReceiptFlag? = im5Message.receiptFlag
        contentValues.put(receiptStatus, (receiptFlg?.value ?: 0))
        contentValues.put(countedSeq, im5Message.countedSeq)
        contentValues.put(forwardMsgId, im5Message.forwardMsgId)
        // serMsgId is bound as text. svrMsgId has INTEGER affinity, so SQLite compares numeric
        // text with the stored integers as numbers.
        val whereClause: String =  svrMsgId + "=?"
        val result =
            DatabaseProvider.getSqlSession().update(
                groupMessage,
                contentValues,
                whereClause,
                arrayOf(im5Message.serMsgId ?: "")
            )
        Logs.d(logTag, "updateRecallMessage() result=$result")
        BlockTracer2.exit(34705)
    }

    /**
     * Reads the row with this svrMsgId, whatever its mark or isLocal value, or null when there is
     * none or the query fails. svrMsgIdV is pasted into the SQL as a number.
     */
    fun queryBySvrMsgId(svrMsgIdV: Long): IM5Message? {
        BlockTracer2.enter(34720)
        var im5Message: IM5Message? = null
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null,
                svrMsgId + " = " + svrMsgIdV,
                null,
                null
            )
            // When several rows match, each one is read in turn and the last one read is returned.
            while (cursor.moveToNext()) {
                im5Message = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.e(logTag, "Exception: " + e.message)
        } finally {
            cursor?.close()
        }
        Logs.d(logTag, "svrMsgId=$svrMsgIdV, context=" + im5Message?.content?.encode())
        BlockTracer2.exit(34720)
        return im5Message
    }

    /**
     * msgId is the primary key, so at most one row matches. Its mark is not checked, so rows
     * marked deleted are returned too.
     */
    fun queryByMsgId(msgIdV: Long): IM5Message? {
        BlockTracer2.enter(34721)
        var im5Message: IM5Message? = null
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null,
                msgId + " = " + msgIdV,
                null,
                null
            )
            while (cursor.moveToNext()) {
                im5Message = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.e(logTag, "Exception: " + e.message)
        } finally {
            cursor?.close()
        }
        Logs.d(logTag, "msgId=$msgIdV, context=" + im5Message?.content?.encode())
        BlockTracer2.exit(34721)
        return im5Message
    }

    /**
     * Returns the distinct timelineSeq values above start, across all conversations, in ascending
     * order, leaving out rows whose isLocal is 1. For example, stored values 5, 7, 7 and 9 with
     * start 5 give [7, 9]. The result is an empty list when nothing matches or the query throws.
     */
    fun getTimelineSeqs(start: Long): MutableList<Long> {
        BlockTracer2.enter(34722)
        val seqList = mutableListOf<Long>()
        var cursor: Cursor? = null
        // ORDER BY is written inside the selection string, so it depends on the query appending
        // the selection to the WHERE clause unchanged.
        val where: String = timelineSeq + ">" + start + " AND " + isLocal +
                "!=" + localFlagTrue + "  ORDER BY " + timelineSeq + " ASC "
        try {
            // The leading true requests DISTINCT, which removes duplicate timelineSeq values.
            cursor = DatabaseProvider.getSqlSession().query(
                true,
                groupMessage, arrayOf(timelineSeq), where,
                null,
                null,
                null,
                null
            )
            while (cursor.moveToNext()) {
                seqList.add(cursor.getLong(cursor.getColumnIndex(timelineSeq)))
            }
        } catch (e: Exception) {
            Logs.e(logTag, "Exception: " + e.message)
        } finally {
            cursor?.close()
        }
        Logs.i(
            logTag,
            "start=" + start + " seqs=" + Gson().toJson(seqList)
        )
        BlockTracer2.exit(34722)
        return seqList
    }

    /**
     * Largest createTime in the whole table, across all conversations and marks. It stays 0 unless
     * a value is read.
     */
    fun getMaxCreateTime() : Long {
        BlockTracer2.enter(34737)
        var maxCreateTime = 0L
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, arrayOf("MAX(" + createTime + ")"),
                null, null, null
            )
            while (cursor.moveToNext()) {
                maxCreateTime = cursor.getLong(0)
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        Logs.d(logTag, "maxCreateTime=" + maxCreateTime)
        BlockTracer2.exit(34737)
        return maxCreateTime
    }

    /**
     * Returns (groupSeq, createTime) for the row with this msgId, or (0, 0) when there is no such
     * row or the query throws.
     */
    fun getSeqAndTime3(msgIdv: Long): Pair<Long, Long> {
        BlockTracer2.enter(34719)
        var seq = 0L
        var time = 0L
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, arrayOf(groupSeq, createTime), msgId + " = " + msgIdv,
                null,
                null
            )
            while (cursor.moveToNext()) {
                seq = cursor.getLong(cursor.getColumnIndex(groupSeq))
                time = cursor.getLong(cursor.getColumnIndex(createTime))
            }
        } catch (e: Exception) {
            Logs.e(logTag, "Exception: ${e.message}")
        } finally {
            cursor?.close()
        }
        Logs.i(logTag, "getSeqAndTime() createTime=" + time + ", msgSeq=" + seq)
        BlockTracer2.exit(34719)
        return Pair(seq, time)
    }

    /**
     * Checks whether the message is already stored. If so, it copies the stored row's msgId onto
     * msg and returns true. Any exception counts as not a repeat.
     */
    fun isRepeatMessage(msg: IM5Message): Boolean {
        BlockTracer2.enter(34715)
        var result = false
        var cursor: Cursor? = null
        try {
            val strBuilder = StringBuilder()
            val selectionArgs: Array<String>
            // For the current user's own message that has a localMsgId, AND binds tighter than OR.
            // A row matches when it has the same svrMsgId and isLocal is not 1, or when it has the
            // same localMsgId and was created in the last 60 000 ms. For example, at a clock
            // reading of 1 000 000, the second test needs createTime above 940 000.
            if (Profile.getUserId() == msg.fromId && !TextUtils.isEmpty(msg.localMsgId)) {
                selectionArgs = arrayOf(msg.serMsgId ?: "", msg.localMsgId ?: "")
                strBuilder.append(svrMsgId).append(" = ?")
                        .append(" and ")
                        .append(isLocal).append("!=").append(localFlagTrue)
                        .append(" or ")
                        .append(localMsgId).append(" = ?")
                        .append(" and ")
                        .append(createTime).append(" > ")
                        .append(System.currentTimeMillis() - 1000 * 60)
                        .append(";")
            } else {
                selectionArgs = arrayOf(msg.serMsgId ?: "")
                strBuilder.append(svrMsgId).append(" = ?").append(" and ")
                        .append(isLocal).append("!=").append(localFlagTrue)
            }
            val whereV = strBuilder.toString()
            Logs.d(logTag, "where=$whereV")
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null, whereV, selectionArgs,
                null
            )
            // Only the first matching row is used.
            if (cursor.moveToNext()) {
                msg.msgId = cursor.getLong(cursor.getColumnIndex(msgId))
                Logs.i(
                    logTag,
                    "the message svrMsgId=" + msg.svrMsgId +
                    " localMsgId=" + msg.localMsgId + " is repeat，will be filtered out"
                )
                result = true
            }
        } catch (e: Exception) {
            Logs.e(logTag, "isSeqUnique() Exception: " + e.message)
        } finally {
            cursor?.close()
        }
        BlockTracer2.exit(34715)
        return result
    }

    /**
     * Returns one page of the conversation's messages whose mark is 1, 3, 5 or 7, with at most
     * count rows. pullNext reads strictly older messages, newest first, and otherwise strictly
     * newer messages, oldest first. Ties on createTime are ordered by groupSeq in the same
     * direction.
     */
    fun queryMessages(
        conversationType: IM5ConversationType?,
        targetIdV: String?,
        pullNext: Boolean,
        boundaryMsg: IMessage?,
        count: Int
    ) : MutableList<IMessage> {
        BlockTracer2.enter(34718)
        var sql: String?
        if (boundaryMsg == null) {
            // With no boundary, the time test only sets the direction. Long.MAX_VALUE or 0 as the
            // limit lets every row through.
            sql = if (pullNext) {
                "$createTime < 9223372036854775807"
            } else {
                "$createTime > 0"
            }
        } else if (pullNext) {
            // The comparison is strict, so the boundary message and any others with the same
            // createTime are left out. For example, a boundary at 500 with count 20 returns up to
            // 20 rows with createTime below 500, newest first.
            sql = "$createTime < ${boundaryMsg.getCreateTime()}"
        } else {
            sql = "$createTime > ${boundaryMsg.getCreateTime()}"
        }
        // The same order word applies to both sort keys, so a page reads in a single time
        // direction.
        val orderStr = if (pullNext) "DESC" else "ASC"
        // The column is written as MARK; SQLite matches column names without regard to case. count
        // is pasted straight into LIMIT.
        sql = targetId + "=?" + " AND " +
                "MARK in(" + markCountAndPersist + ", " + markNone + ", " + markCountAndPersistNoUpdate + ", " + markPersistNoUpdate + ")" +
                " AND " + sql + " ORDER BY " + createTime + " " + orderStr +
                ", " + groupSeq + " " + orderStr + " LIMIT " + count
        val list = mutableListOf<IMessage>()
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null, sql,
                arrayOf(targetIdV ?: ""),
                null
            )
            while (cursor.moveToNext()) {
                list.add(readMessage(cursor))
            }
        } catch (e: Exception) {
            Logs.e(logTag, " Exception: " + e.message)
        } finally {
            cursor?.close()
        }
        Logs.d(logTag, "where=" + sql + ", size=" + list.size)
        BlockTracer2.exit(34718)
        return list
    }

    /**
     * Newest row of the conversation created at or before createTimeV, whatever its mark, or null
     * when there is none or the query throws.
     */
    fun queryByCreateTime(
        conversationType: Int,
        targetIdV: String?,
        createTimeV: Long
    ): IM5Message? {
        BlockTracer2.enter(34730)
        var im5Message: IM5Message? = null
        var cursor: Cursor? = null
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null,
                targetId + "=? AND " +
                        createTime + "<=" + createTimeV + " ORDER BY " +
                        createTime + " DESC LIMIT 1",
                arrayOf(targetIdV ?: ""),
                null
            )
            if (cursor.moveToFirst()) {
                im5Message = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        BlockTracer2.exit(34730)
        return im5Message
    }

    /**
     * Returns the conversation's row with groupSeq at or below maxSeqV and mark 2, 3, 6 or 7 that
     * sorts first by newest createTime, and then by highest groupSeq. For example, rows (seq 4,
     * time 300) and (seq 5, time 200) with maxSeqV 5 give the seq 4 row.
     */
    fun queryLatestBefore(
        targetIdV: String?,
        maxSeqV: Long
    ): IM5Message? {
        BlockTracer2.enter(34735)
        var im5Message: IM5Message? = null
        var cursor: Cursor? = null
        // groupSeq limits which rows qualify, but createTime decides which one comes first.
        val where: String = targetId + "=? AND " +
                mark + " IN(" +
                markCountAndPersist + ", " + markPersist + ", " + markCountAndPersistNoUpdate + ", " + markCountNoUpdate + ")" +
                " AND " +
                groupSeq + "<=" + maxSeqV +
                " ORDER BY " + createTime + " DESC, " + groupSeq + " DESC LIMIT 1"
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null, where,
                arrayOf(targetIdV ?: ""),
                null
            )
            while (cursor.moveToNext()) {
                im5Message = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        Logs.d(
            logTag,
            "targetId=" + targetIdV + ", seq=" + maxSeqV + ", message content=" + im5Message?.content?.encode()
        )
        BlockTracer2.exit(34735)
        return im5Message
    }

    /**
     * Runs two separate queries for the rows of the same conversation just before and just after
     * im5 in time, leaving out im5 itself by msgId. Only rows whose mark is 1, 3, 5 or 7 are
     * considered. Either side is null when there is no row or its query throws.
     */
    fun queryAdjacentMessages(im5: IM5Message): Pair<IM5Message?, IM5Message?> {
        BlockTracer2.enter(34732)
        var prevMsg: IM5Message? = null
        var nextMsg: IM5Message? = null
        var cursor: Cursor? = null
        // The test is <= rather than <, so a row with the same createTime as im5 can still be
        // chosen as the previous row.
        val prevWhere: String = targetId + "=?" +
                " AND " + createTime + "<=" + im5.createTime +
                " AND " +msgId + "!=" + im5.msgId +
                " AND " +
                "MARK in(" +
                markCountAndPersist + ", " + markNone + ", " + markCountAndPersistNoUpdate + ", " + markPersistNoUpdate +
                ")" + " ORDER BY " +
                createTime + " DESC, " + groupSeq + " DESC LIMIT 1" // 获取上一条,优先按createTime排序,其次按seq
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null, prevWhere,
                arrayOf(im5.targetId ?: ""),
                null
            )
            if (cursor.moveToFirst()) {
                prevMsg = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        // The cursor variable is reused. The first cursor was already closed in the earlier
        // finally block, so only the new one is open here.
        val nextWhere: String =targetId + "=?" +
                " AND " + createTime + ">=" + im5.createTime +
                " AND " + msgId + "!=" + im5.msgId +
                " AND " +
                "MARK in(" +
                markCountAndPersist + ", " + markNone + ", " + markCountAndPersistNoUpdate + ", " + markPersistNoUpdate + ")" +
                " ORDER BY " +
                createTime + " ASC, " + groupSeq + " ASC LIMIT 1" // 获取下一条
        try {
            cursor = DatabaseProvider.getSqlSession().query(
                groupMessage, null, nextWhere,
                arrayOf(im5.targetId ?: ""),
                null
            )
            if (cursor.moveToFirst()) {
                nextMsg = readMessage(cursor)
            }
        } catch (e: Exception) {
            Logs.error(logTag, e)
        } finally {
            cursor?.close()
        }
        BlockTracer2.exit(34732)
        return Pair(prevMsg, nextMsg)
    }

    /**
     * 清空表并重置自增id
     */
    fun clearTable() {
        // Setting seq to 0 in sqlite_sequence makes the next AUTOINCREMENT msgId start from 1 once
        // the table is empty, so the ids begin again after the DELETE below.
        BlockTracer2.enter(34739)
        val where0 = "UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + groupMessage + "';"
        DatabaseProvider.getSqlSession().execSQL2(where0)

        val where = "DELETE FROM $groupMessage"
        DatabaseProvider.getSqlSession().execSQL2(where)
        BlockTracer2.exit(34739)
    }

    /**
     * Changes the row's localExtra whatever its mark, and a null value stores NULL. The row is
     * read back only if the update changed it and its mark has the 4 bit clear (0 to 3). For
     * example, a row with mark 5 is updated, but 5&4 is 4, so the method returns null.
     */
    fun updateLocalExtra(messageId: Long, localExtraV: String?): IM5Message? {
        BlockTracer2.enter(34734)
        // 只更新 [localExtra] 字段, 其他字段一律不动
        Logs.d(logTag, " msgId=$messageId, localExtra=$localExtraV")
        val values = ContentValues()
        values.put(localExtra, localExtraV)
        val result1: Int = DatabaseProvider.getSqlSession().update(
            groupMessage,
            values,
            msgId + "=" + messageId,
            null
        )
        Logs.d(logTag, "update index=" + result1)
        var msg: IM5Message? = null
        // If no row has this msgId, the method returns null without reading anything.
        if (result1 > 0) {
            // The cursor is not inside a try, so a read error reaches the caller, and the cursor
            // is then not closed.
            val cursor = DatabaseProvider.getSqlSession().query(
                groupMessage,
                null,
                "$msgId=$messageId AND $mark&4=0",
                null,
                null
            )
            if (cursor.moveToFirst()) {
                msg = readMessage(cursor)
            }
            cursor.close()
        }
        BlockTracer2.exit(34734)
        return msg
    }

    /**
     * Keeps the forwardMsgId links unbroken around a message that markMessagesDeleted has just
     * marked. It only acts when the message has a forwardMsgId and has stored rows both before and
     * after it.
     */
    private fun reconcileForward(message: IMessage?) {
        BlockTracer2.enter(34697)
        if (message == null || message !is IM5Message) {
            BlockTracer2.exit(34697)
            return
        }

        // A forwardMsgId of 0 means no link, so there is nothing to repair.
        if (message.forwardMsgId == 0L) {
            BlockTracer2.exit(34697)
            return
        }
        // The neighbours are looked up through the instance returned by StorageProvider.
        // queryAdjacentMessages already leaves out the message itself by msgId.
        val storage = StorageProvider.getService(GroupMessageStorage::class.java)
        val (prev, next) = storage.queryAdjacentMessages(message)
        // Both neighbours are needed. With only one side present, no link is changed.
        if (prev == null || next == null) {
            BlockTracer2.exit(34697)
            return
        }

        // 如果下一条forwardMsgId为本条并且上一条msgId为本条forwardMsgid, 把上一条的msgId设为下一条的forwardMsgId
        if (message.forwardMsgId == prev.msgId && message.msgId == next.forwardMsgId) {
            next.forwardMsgId = prev.msgId
            updateForwardMsgId(next)
        }
        BlockTracer2.exit(34697)
    }

}
