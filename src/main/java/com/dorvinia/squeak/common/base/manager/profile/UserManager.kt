/*
 * Serves User records by uid through two levels, an in-memory UserMemCache in front of the UserDao
 * database. Reads check memory first and copy any database hit into it. Every write puts the user
 * into memory before passing it to the DAO, so later reads find it without a query. The current
 * uid comes from the session and is 0 when there is no session.
 */
package com.dorvinia.squeak.common.base.manager.profile

import androidx.lifecycle.MutableLiveData
import com.dorvinia.squeak.common.base.cache.UserMemCache
import com.dorvinia.squeak.common.base.utils.CollectionUtils
import com.dorvinia.squeak.common.base.utils.database.dao.user.IUserHandle
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf

object UserManager : IUserHandle {
    // callers reach the object as UserManager.instance (Kotlin and Java)
    @JvmField
    val instance: UserManager = this


    /**
     * JvmName renames the Java getter so it does not clash with getCurrentUid() below, which has
     * the same JVM signature.
     */
    @get:JvmName("currentUidValue")
    val currentUid: Long
        get() = if (hasSession2()) ZySessionDbHelper.getSession().sessionUid else 0

    /** The same uid, in the call form most callers use. */
    fun getCurrentUid(): Long = currentUid

    val mineUserLiveData = MutableLiveData<ZYComuserModelPtlbuf.user>()

    fun hasSession2(): Boolean {
        return ZySessionDbHelper.getSession().hasSession()
    }

    /**
     * Null without a session; otherwise the same two-level lookup as any other uid.
     */
    override fun getMineUserInfo(): User? {
        return if (ZySessionDbHelper.getSession().hasSession()) {
            getUserByUid(ZySessionDbHelper.getSession().sessionUid)
        } else null
    }

    override fun getUserByUid(userId: Long): User? {
        // A miss in both levels returns null and leaves the memory cache unchanged.
        var cacheUser = UserMemCache.getUser(userId)
        if (cacheUser == null) {
            cacheUser = UserDao.getInstance().getUserByUid(userId)
            if (cacheUser != null) {
                UserMemCache.putUser(cacheUser.id, cacheUser)
            }
        }
        return cacheUser
    }

    override fun insertNewUser(user: User?) {
        if (user != null) {
            UserMemCache.putUser(user.id, user)
            UserDao.getInstance().insertNewUser(user)
        }
    }

    override fun updateUser(user: User?) {
        if (user != null) {
            UserMemCache.putUser(user.id, user)
            UserDao.getInstance().updateUser(user)
        }
    }

    override fun saveUser(user: User?) {
        if (user != null) {
            UserMemCache.putUser(user.id, user)
            UserDao.getInstance().saveUser(user)
        }
    }

    /**
     * Null entries are skipped for the memory cache, but the whole list, as given, goes to the
     * DAO.
     */
    override fun saveUser(userList: MutableList<User>?) {
        if (!CollectionUtils.isEmpty(userList)) {
            userList!!.forEach {
                if (it != null) {
                    UserMemCache.putUser(it.id, it)
                }
            }
            UserDao.getInstance().saveUser(userList)
        }
    }
}
