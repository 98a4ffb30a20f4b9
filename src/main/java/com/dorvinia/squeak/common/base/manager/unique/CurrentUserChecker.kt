package com.dorvinia.squeak.common.base.manager.unique

import com.dorvinia.squeak.common.base.manager.profile.UserManager

object CurrentUserChecker {
    // callers reach the object as CurrentUserChecker.instance (Kotlin and Java)
    @JvmField
    val instance: CurrentUserChecker = this

    fun getCurrentUserId() = UserManager.getCurrentUid().toString()

    /**
     * A null uid is never the current user.
     */
    fun isCurrentUser(uid: String?): Boolean = uid?.let { it == getCurrentUserId() } ?: false
}
