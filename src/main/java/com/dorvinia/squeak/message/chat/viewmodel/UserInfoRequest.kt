/*
 * Wraps a user info request for a given user id as a no-argument function that returns the
 * service's deferred result.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

import kotlinx.coroutines.Deferred

class UserInfoRequest(
    private val userId: String
) : () -> Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> {
    override fun invoke() = requestUserInfo()

    /**
     * The id must be a decimal number string, or toLong throws.
     */
    private fun requestUserInfo(): Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> = ServiceLocator.UserServiceHolder.userModuleServiceKt.requestUserInfoDefaults(
        userId.toLong()
    )
}
