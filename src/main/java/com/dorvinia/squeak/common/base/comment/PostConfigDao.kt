/*
 * Maps one row of the ZY_PostConfigDao table to a database-assigned row id, a creation time and a
 * uid, with each column name taken from a companion constant.
 */
package com.dorvinia.squeak.common.base.comment

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

@Table("ZY_PostConfigDao")
class PostConfigDao {
    companion object {
        const val ID = "id"
        const val CREATE_TIME = "create_time"
        const val UID = "uid"
    }

    /**
     * Stays 0 until the database fills it on insert through AUTO_INCREMENT.
     */
    @Column(ID)
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var rowId = 0L

    @Column(CREATE_TIME)
    var createTime = 0L

    @Column(UID)
    var uid = ""
}
