/*
 * Defines one liteorm-mapped comment row in the table named on the class, keeping every field as a
 * primitive or a String. Each property is bound to its column through the name constants in the
 * companion object. The integers VALUE_ZERO to VALUE_TWO are the values that the type column may
 * hold. isTypeZero reads that column back.
 */
package com.dorvinia.squeak.common.base.comment

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

/**
 * Every property has a non-null default, so a newly constructed record is already complete: id,
 * createTime and sendStatus are 0, type is VALUE_ZERO and every other field is an empty string.
 */
@Table("ZY_CommentDao")
class CommentRecord {

    companion object {
        /**
         * 数据库字段定义
         */
        const val ID_COLUMN = "id"
        const val CREATE_TIME_COLUMN = "create_time"
        const val SEND_STATUS_COLUMN = "send_status"
        const val TYPE_COLUMN = "type"
        const val POST_ID_COLUMN = "post_id"
        const val COMMENT_ID_COLUMN = "comment_id"
        const val CONTENT_COLUMN = "content"
        const val GUILD_CREATE_UID_COLUMN = "guild_create_uid"
        const val MEDIAS_COLUMN = "medias"
        const val AT_LIST_COLUMN = "at_list"
        const val MEMBER_GROUP_OBJECT_COLUMN = "member_group_object"
        const val USER_DATA_COLUMN = "user_data"
        const val UID_COLUMN = "uid"
        const val GUILD_ID_COLUMN = "guild_id"
        const val CHANNEL_ID_COLUMN = "channel_id"
        const val SOURCE_LIST_COLUMN = "sourceList"
        const val CALL_DATA_COLUMN = "call_data"

        /**
         * type 字段的取值
         */
        const val VALUE_ZERO = 0
        const val VALUE_ONE = 1
        const val VALUE_TWO = 2
    }

    /**
     * 自增id
     */
    @Column(ID_COLUMN)
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id = 0L

    /**
     * 创建时间
     */
    @Column(CREATE_TIME_COLUMN)
    var createTime = 0L

    /**
     * 发送状态
     */
    @Column(SEND_STATUS_COLUMN)
    var sendStatus = 0

    /**
     * 发送类型
     */
    @Column(TYPE_COLUMN)
    var type: Int = VALUE_ZERO

    /**
     * postId
     */
    @Column(POST_ID_COLUMN)
    var postId = ""

    /**
     * commentId
     * 评论id
     */
    @Column(COMMENT_ID_COLUMN)
    var commentId = ""

    /**
     * 评论内容
     */
    @Column(CONTENT_COLUMN)
    var content = ""

    /**
     * guildCreateUid
     */
    @Column(GUILD_CREATE_UID_COLUMN)
    var guildCreateUid = ""

    /**
     * 媒资字符串
     */
    @Column(MEDIAS_COLUMN)
    var medias = ""

    /**
     * @(提及)列表
     */
    @Column(AT_LIST_COLUMN)
    var atList = ""

    /**
     * memberGroup
     */
    @Column(MEMBER_GROUP_OBJECT_COLUMN)
    var memberGroupObject = ""

    /**
     * userData
     * 用户数据
     */
    @Column(USER_DATA_COLUMN)
    var userData = ""

    /**
     * uid
     */
    @Column(UID_COLUMN)
    var uid = ""

    /**
     * guildId
     */
    @Column(GUILD_ID_COLUMN)
    var guildId = ""

    /**
     * channelId
     */
    @Column(CHANNEL_ID_COLUMN)
    var channelId = ""

    /**
     * sourceList
     */
    @Column(SOURCE_LIST_COLUMN)
    var sourceList = ""

    /**
     * callData
     */
    @Column(CALL_DATA_COLUMN)
    var callData = ""

    /**
     * Only VALUE_ZERO gives true; VALUE_ONE, VALUE_TWO or any other stored integer gives false.
     * Because type starts at VALUE_ZERO, a record reports true until type is set.
     */
    fun isTypeZero() = type == VALUE_ZERO
}
