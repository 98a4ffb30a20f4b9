/*
 * Binds a user id into a no-argument function; each invoke calls
 * UserModuleRequests.fetchUserSignature for that id and returns the Deferred signature response
 * builder.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred

class UserSignatureFetch(private val userId: Long) : () -> Deferred<ZYUserBusinessPtlbuf.ResponseGetUserSignature.Builder> {
    override fun invoke(): Deferred<ZYUserBusinessPtlbuf.ResponseGetUserSignature.Builder> = create()
    private fun create() = UserModuleRequests.fetchUserSignature(userId)
}
