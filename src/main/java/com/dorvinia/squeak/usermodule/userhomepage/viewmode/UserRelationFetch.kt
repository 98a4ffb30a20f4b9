/*
 * Binds one user id into a no-argument function that fetches like-relations for that user through
 * UserModuleRequests and returns the Deferred response builder.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred

class UserRelationFetch(private val otherOneUserId: Long) : () -> Deferred<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.Builder> {

    override fun invoke(): Deferred<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.Builder> = create()
    private fun create(): Deferred<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.Builder> {
        // The request takes a list of ids, so a fresh one-element list is built on each call.
        val likeUserIds = mutableListOf<Long>()
        likeUserIds.add(otherOneUserId)
        return UserModuleRequests.fetchLikeUsersRelations(likeUserIds)
    }
}
