/*
 * Describes one post row of the ZY_PostDao table for the ORM, with each annotated field mapped to
 * the column named by a companion constant. String fields default to "" and numeric ones to 0, so
 * a fresh instance has no nulls. Kotlin code reaches each public column through its property, and
 * Java code calls the explicit getX/setX methods. Those methods can coexist with the properties
 * only because each property's own JVM accessors are renamed to xValue. rowId and postType are
 * private, so they are read and written only through their explicit methods and the type, isNormal
 * and isSent members.
 */
package com.dorvinia.squeak.common.base.comment

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

@Table("ZY_PostDao")
class PostDao {
    /**
     * A private property with default accessors gets no generated getRowId/setRowId, so the
     * explicit methods below do not clash. AUTO_INCREMENT leaves the value to the database, and it
     * stays 0 until insert.
     */
    @Column(ID)
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private var rowId = 0L

    @Column(LOCAL_ID)
    @get:JvmName("localIdValue") @set:JvmName("localIdValue") var localId = ""

    @Column(POST_ID)
    @get:JvmName("postIdValue") @set:JvmName("postIdValue") var postId = ""

    @Column(TITLE)
    @get:JvmName("titleValue") @set:JvmName("titleValue") var title = ""

    @Column(CONTENT)
    @get:JvmName("contentValue") @set:JvmName("contentValue") var content = ""

    /**
     * An Int column, and the companion's TOP_NO (0) and TOP_YES (1) name its two values. setIsTop
     * stores any Int without checking.
     */
    @Column(IS_TOP)
    @get:JvmName("isTopValue") @set:JvmName("isTopValue") var isTop = 0

    @Column(COMMENT_COUNT)
    @get:JvmName("commentCountValue") @set:JvmName("commentCountValue") var commentCount = 0L

    @Column(CREATE_TIME)
    @get:JvmName("createTimeValue") @set:JvmName("createTimeValue") var createTime = 0L

    @Column(DISPLAY_TIME)
    @get:JvmName("displayTimeValue") @set:JvmName("displayTimeValue") var displayTime = ""

    @Column(GUILD_CREATE_UID)
    @get:JvmName("guildCreateUidValue") @set:JvmName("guildCreateUidValue") var guildCreateUid = ""

    /**
     * isSent compares this with STATUS_DEFAULT (0) and isSending compares it with STATUS_SENT (1).
     * Any other value, such as 2, makes both return false.
     */
    @Column(SEND_STATUS)
    @get:JvmName("sendStatusValue") @set:JvmName("sendStatusValue") var sendStatus = 0

    @Column(MEDIAS)
    @get:JvmName("mediasValue") @set:JvmName("mediasValue") var medias = ""

    @Column(AT_LIST)
    @get:JvmName("atListValue") @set:JvmName("atListValue") var atList = ""

    @Column(EMOTICON_EDIT_INFO)
    @get:JvmName("emoticonEditInfoValue") @set:JvmName("emoticonEditInfoValue") var emoticonEditInfo = ""

    @Column(USER_DATA)
    @get:JvmName("userDataValue") @set:JvmName("userDataValue") var userData = ""

    @Column(UID)
    @get:JvmName("uidValue") @set:JvmName("uidValue") var uid = ""

    @Column(GUILD_ID)
    @get:JvmName("guildIdValue") @set:JvmName("guildIdValue") var guildId = ""

    @Column(CHANNEL_ID)
    @get:JvmName("channelIdValue") @set:JvmName("channelIdValue") var channelId = ""

    /**
     * This column and contentFilter use the camelCase names "sourceList" and "contentFilter",
     * unlike the snake_case of the others. The constant's string is the column name the ORM maps
     * to.
     */
    @Column(SOURCE_LIST)
    @get:JvmName("sourceListValue") @set:JvmName("sourceListValue") var sourceList = ""

    @Column(CONTENT_FILTER)
    @get:JvmName("contentFilterValue") @set:JvmName("contentFilterValue") var contentFilter = ""

    /**
     * Named postType here but stored in the "type" column. It is read through type, getPostType
     * and isNormal, and only setPostType writes it.
     */
    @Column(TYPE)
    private var postType = 0

    @Column(LAST_ACTIVE_TIME)
    @get:JvmName("lastActiveTimeValue") @set:JvmName("lastActiveTimeValue") var lastActiveTime = 0L

    @Column(CALL_DATA)
    @get:JvmName("callDataValue") @set:JvmName("callDataValue") var callData = ""

    /**
     * The constants must be const val because annotation arguments have to be compile-time
     * constants.
     */
    companion object {

        const val ID = "id"
        const val POST_ID = "post_id"
        const val LOCAL_ID = "local_id"

        const val TITLE = "title"
        const val CONTENT = "content"
        const val IS_TOP = "is_top"
        const val COMMENT_COUNT = "comment_count"
        const val CREATE_TIME = "create_time"
        const val DISPLAY_TIME = "display_time"
        const val GUILD_CREATE_UID = "guild_create_uid"

        //发送状态
        const val SEND_STATUS = "send_status"
        const val MEDIAS = "medias"
        const val AT_LIST = "at_list"
        const val MEMBER_GROUP_OBJECT = "member_group_object"
        const val EMOTICON_EDIT_INFO = "emoticon_edit_info"
        const val USER_DATA = "user_data"
        const val UID = "uid"

        const val GUILD_ID = "guild_id"
        const val CHANNEL_ID = "channel_id"
        const val SOURCE_LIST = "sourceList"
        const val CONTENT_FILTER = "contentFilter"
        const val TYPE = "type"
        const val LAST_ACTIVE_TIME = "last_active_time"
        const val CALL_DATA = "call_data"


        /**
         * The codes for sendStatus.
         */
        const val STATUS_DEFAULT = 0
        const val STATUS_SENT = 1
        const val STATUS_FAILED = 2

        const val TOP_NO = 0
        const val TOP_YES = 1
    }

    /**
     * The columns above are also Kotlin properties (post.guildId, post.sendStatus = 2, ...), the form
     * the forum code uses; Java keeps the get/set methods below. postType reads as type, and
     * isNormal and isSent as properties too.
     */
    val type: Int
        get() = postType

    /**
     * JvmName renames this getter because its default JVM name, isNormal(), would clash with the
     * function of the same name below. Both forms return true only when postType is 0.
     */
    val isNormal: Boolean
        @JvmName("isNormalValue") get() = postType == 0

    /**
     * Renamed for the same clash as isNormal. It is true only when sendStatus is STATUS_DEFAULT
     * (0), so status 1 or 2 reads as false.
     */
    val isSent: Boolean
        @JvmName("isSentValue") get() = sendStatus == STATUS_DEFAULT

    /**
     * True only for STATUS_SENT (1). With sendStatus 0 this returns false while isSent returns
     * true.
     */
    fun isSending(): Boolean {
        return sendStatus == STATUS_SENT
    }

    fun isNormal(): Boolean {
        return postType == 0
    }

    fun isSent(): Boolean {
        return sendStatus == STATUS_DEFAULT
    }

    fun getRowId(): Long {
        return rowId
    }

    fun setRowId(rowId: Long) {
        this.rowId = rowId
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getContent(): String {
        return content
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun getIsTop(): Int {
        return isTop
    }

    fun setIsTop(isTop: Int) {
        this.isTop = isTop
    }

    fun getCommentCount(): Long {
        return commentCount
    }

    fun setCommentCount(commentCount: Long) {
        this.commentCount = commentCount
    }

    fun getCreateTime(): Long {
        return createTime
    }

    fun setCreateTime(createTime: Long) {
        this.createTime = createTime
    }

    fun getDisplayTime(): String {
        return displayTime
    }

    fun setDisplayTime(displayTime: String) {
        this.displayTime = displayTime
    }

    fun getGuildCreateUid(): String {
        return guildCreateUid
    }

    fun setGuildCreateUid(guildCreateUid: String) {
        this.guildCreateUid = guildCreateUid
    }

    fun getSendStatus(): Int {
        return sendStatus
    }

    /**
     * Any Int is accepted, but only 0 and 1 are recognized by isSent and isSending.
     */
    fun setSendStatus(sendStatus: Int) {
        this.sendStatus = sendStatus
    }

    fun getMedias(): String {
        return medias
    }

    fun setMedias(medias: String) {
        this.medias = medias
    }

    fun getAtList(): String {
        return atList
    }

    fun setAtList(atList: String) {
        this.atList = atList
    }

    fun getEmoticonEditInfo(): String {
        return emoticonEditInfo
    }

    fun setEmoticonEditInfo(emoticonEditInfo: String) {
        this.emoticonEditInfo = emoticonEditInfo
    }

    fun getUserData(): String {
        return userData
    }

    fun setUserData(userData: String) {
        this.userData = userData
    }

    fun getUid(): String {
        return uid
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun getGuildId(): String {
        return guildId
    }

    fun setGuildId(guildId: String) {
        this.guildId = guildId
    }

    fun getChannelId(): String {
        return channelId
    }

    fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    fun getSourceList(): String {
        return sourceList
    }

    fun setSourceList(sourceList: String) {
        this.sourceList = sourceList
    }

    fun getContentFilter(): String {
        return contentFilter
    }

    fun setContentFilter(contentFilter: String) {
        this.contentFilter = contentFilter
    }

    fun getPostType(): Int {
        return postType
    }

    /**
     * Setting 0 makes both isNormal forms return true, and type returns the same value as stored.
     */
    fun setPostType(postType: Int) {
        this.postType = postType
    }

    fun getLastActiveTime(): Long {
        return lastActiveTime
    }

    fun setLastActiveTime(lastActiveTime: Long) {
        this.lastActiveTime = lastActiveTime
    }

    fun getLocalId(): String {
        return localId
    }

    fun setLocalId(localId: String) {
        this.localId = localId
    }

    fun getPostId(): String {
        return postId
    }

    fun setPostId(postId: String) {
        this.postId = postId
    }

    fun getCallData(): String {
        return callData
    }

    /**
     * Like every setter here, this only assigns the field. The change reaches the table only when
     * the object is written through the ORM.
     */
    fun setCallData(callData: String) {
        this.callData = callData
    }
}
