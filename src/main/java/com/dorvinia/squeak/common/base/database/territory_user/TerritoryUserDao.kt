/*
 * Reads and writes TerritoryUser rows through the shared ZyLiteOrmHelper, looked up by userId and
 * territory. Every method first checks the ZySessionDbHelper session and returns null or false
 * when there is none. An update runs as delete, merge, reinsert: deleteUser removes the stored
 * row, the method copies in the new fields if their version is newer, and the user is inserted
 * again. Exceptions are logged under TAG and turned into null or false.
 */
package com.dorvinia.squeak.common.base.database.territory_user

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

object TerritoryUserDao : ITerritoryUserInfoDao {

    private const val TAG = "TERRITORY_TAG Dao:"

    private var liteOrmHelper: ZyLiteOrmHelper = ZyLiteOrmHelper.getInstance()

    /**
     * 根据territory与userId，删除用户
     * 目前主要用于：保存用户信息，保存之前，先删除已有的用户，再保存最新的数据
     */
    override fun deleteUser(territory: String, userId: String): TerritoryUser? {
        // Without a session no query runs, and the caller gets null just as if the user did not
        // exist.
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null
        }
        try {
            // Only the single row that queryUser returns is deleted.
            queryUser(territory, userId)?.run {
                liteOrmHelper.delete(this)
                return this
            }
        } catch (e: Exception) {
            // A failure is logged and reported as null, so the update methods then start from a
            // blank TerritoryUser.
            Logz.tag(TAG).e(e)
        }
        return null
    }

    override fun queryUser(territory: String, userId: String): TerritoryUser? {
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null
        }
        try {
            // The bound arguments follow the where clause, userId before territory, which is the
            // reverse of this method's parameters.
            liteOrmHelper.query(
                QueryBuilder(TerritoryUser::class.java)
                    .where("${TerritoryUser.USER_ID_COLUMN}=? AND ${TerritoryUser.TERRITORY_COLUMN}=?", userId, territory)
            )?.run {
                if (isEmpty()) {
                    return null
                }
                // When several rows match, only the first is returned.
                return get(0)
            }
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
        return null
    }

    override fun updateUserBaseInfo(
        territory: String,
        userId: String,
        nickname: String,
        cardImage: String,
        userVersion: Long
    ): Boolean {
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return false
        }
        // The deleted object still carries its stored fields, so whatever the version check leaves
        // untouched is written back unchanged by the insert.
        val user = deleteUser(territory, userId) ?: TerritoryUser()
        // Stale or equal versions keep the old fields. For example, stored 5 and incoming 5 leaves
        // the nickname unchanged, while 6 replaces it. A new user (no userId yet) takes the
        // incoming fields at any version, 0 included.
        if (user.userId != userId || user.userVersion < userVersion) {
            user.apply {
                this.userId = userId
                this.territory = territory
                this.nickname = nickname
                this.cardImage = cardImage
                this.userVersion = userVersion
            }
        }
        try {
            // The insert runs even when the version check failed, so a stale update rewrites the
            // row with its old values.
            liteOrmHelper.insert(user)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            return false
        }
        return true
    }

    override fun updateUserExtra(
        territory: String,
        userId: String,
        extra: String,
        extraValueVersion: Long
    ): Boolean {
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return false
        }
        val user = deleteUser(territory, userId) ?: TerritoryUser()
        // Only extraValueVersion is compared; nickname, cardImage and userVersion carry over from
        // the deleted row. Example: stored 3 and incoming 2 keep the old extra.
        if (user.userId != userId || user.extraValueVersion < extraValueVersion) {
            user.apply {
                this.userId = userId
                this.territory = territory
                this.extra = extra
                this.extraValueVersion = extraValueVersion
            }
        }
        try {
            liteOrmHelper.insert(user)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            return false
        }
        return true
    }

}
