/*
 * Provides, as a reusable no-argument function object, a deferred user info request for the
 * currently signed-in user, delegated to the user module service.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

import kotlinx.coroutines.Deferred

object AuditUserInfoRequest : () -> Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> {
    /**
     * Each invocation calls the service again; no result is cached in this object.
     */
    override fun invoke() = requestAuditUserInfo()

    /**
     * 获取审核所需的当前用户信息
     */
    private fun requestAuditUserInfo(): Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> = ServiceLocator.UserServiceHolder.userModuleServiceKt.requestUserInfoDefaults(
        userId = CurrentUserChecker.getCurrentUserId().toLong(),
        withUserPowerSet = 1
    )
}
