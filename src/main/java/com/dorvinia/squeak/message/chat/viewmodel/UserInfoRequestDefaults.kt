package com.dorvinia.squeak.message.chat.viewmodel

import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleServiceKt
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred

/**
 * The user module's requestUserInfo with its defaults (no MD5, query type 0), as the chat's user info requests
 * (UserInfoRequest, AuditUserInfoRequest) call it; withUserPowerSet 1 asks for the user's power set too (the query type).
 */
internal fun IUserModuleServiceKt.requestUserInfoDefaults(
    userId: Long,
    userMD5: String? = "",
    withUserPowerSet: Int = 0
): Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> = requestUserInfo(userId, userMD5, withUserPowerSet)
