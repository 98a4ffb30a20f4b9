/*
 * Maps one row of the ZY_TopPostDao table: a post's title, content and uid, plus its post, guild
 * and channel ids. The annotations name each column through the companion constants, so editing a
 * constant's string changes the column the ORM maps.
 */
package com.dorvinia.squeak.common.base.comment

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

@Table("ZY_TopPostDao")
class TopPostDao {
    /**
     * AUTO_INCREMENT leaves the id to the database, and it stays 0 until the row is inserted.
     */
    @Column(ID)
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var rowId = 0L

    @Column(TITLE)
    var title = ""

    @Column(CONTENT)
    var content = ""

    @Column(UID)
    var uid = ""

    @Column(POST_ID)
    var postId = ""

    @Column(GUILD_ID)
    var guildId = ""

    @Column(CHANNEL_ID)
    var channelId = ""

    companion object {
        const val ID = "id"

        const val CONTENT = "content"
        const val TITLE = "title"
        const val UID = "uid"
        const val POST_ID = "post_id"

        const val GUILD_ID = "guild_id"
        const val CHANNEL_ID = "channel_id"
    }

}
