/*
 * Binds a user id into a no-argument function; each invoke calls
 * UserModuleRequests.fetchLikeUserCount for that id and returns the Deferred like-count response
 * builder.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred

class UserLikeCountFetch(private val userId: Long) : () -> Deferred<ZYUserBusinessPtlbuf.ResponseLikeUserCount.Builder> {
    override fun invoke(): Deferred<ZYUserBusinessPtlbuf.ResponseLikeUserCount.Builder> = create()
    private fun create() = UserModuleRequests.fetchLikeUserCount(userId)
}
