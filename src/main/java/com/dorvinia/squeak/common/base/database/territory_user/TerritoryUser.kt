/*
 * Holds one user's profile within a territory as a liteorm row, keyed in practice by the userId
 * and territory pair. Two version counters gate which incoming data may overwrite the stored
 * fields.
 */
package com.dorvinia.squeak.common.base.database.territory_user

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

/**
 * <p>
 * 领土用户信息
 * </p>
 *
 */
@Table("TerritoryDBUser")
class TerritoryUser {

    @Column(ID_COLUMN)
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id = 0L

    @Column(USER_ID_COLUMN)
    var userId = ""

    @Column(TERRITORY_COLUMN)
    var territory = ""

    @Column(NICKNAME_COLUMN)
    var nickname = ""

    @Column(CARD_IMAGE_COLUMN)
    var cardImage = ""

    /**
     * Guards nickname and cardImage: TerritoryUserDao.updateUserBaseInfo overwrites them only when
     * the incoming version is greater.
     */
    @Column(USER_VERSION_COLUMN)
    var userVersion = 0L

    @Column(EXTRA_COLUMN)
    var extra = ""

    /**
     * Plays the same role for extra in updateUserExtra, independent of userVersion.
     */
    @Column(EXTRA_VALUE_VERSION_COLUMN)
    var extraValueVersion = 0L

    @Column(VERSION_COLUMN)
    var version = DEFAULT_VERSION

    companion object {
        /**
         * 数据库字段定义
         */
        const val ID_COLUMN = "id"
        const val TERRITORY_COLUMN = "territory"
        const val USER_ID_COLUMN = "user_id"
        const val NICKNAME_COLUMN = "nickname"
        const val CARD_IMAGE_COLUMN = "card_image"
        const val USER_VERSION_COLUMN = "user_version"
        const val EXTRA_COLUMN = "extra"
        const val EXTRA_VALUE_VERSION_COLUMN = "extra_value_version"
        const val VERSION_COLUMN = "version"

        /**
         * version starts here at 1 and is kept apart from the two counters above; neither DAO
         * update method changes it.
         */
        const val DEFAULT_VERSION = 1L
    }
}
