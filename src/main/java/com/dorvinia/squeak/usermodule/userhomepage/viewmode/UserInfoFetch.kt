/*
 * Binds a user id and md5 string into a no-argument function; each invoke calls
 * UserModuleRequests.fetchUserInfo with them and returns its Deferred response builder.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred

class UserInfoFetch(private val userId: Long,private val userMd5: String) : () -> Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> {
    override fun invoke(): Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> = create()
    private fun create() = UserModuleRequests.fetchUserInfo(userId,userMd5)
}
