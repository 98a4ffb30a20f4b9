package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager

import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest.InterestTag
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

/**
 * The requests of the new-profile flow (FillDataRealRepository sends them).
 */
interface FillDataRepository {

    fun requestInterestTagList(onSuccess: (list: List<InterestTag>, rcode: Int) -> Unit)

    fun requestReportInterest(list: List<String>, onSuccess: () -> Unit, onFailed: () -> Unit)

    fun requestUserInfo(userId: Long, onSuccess: (user: ZYComuserModelPtlbuf.user) -> Unit)

    fun requestChangeUserInfo(
        nickname: String,
        sceneType: Int,
        bindPlatform: Int,
        isCustomAvatar: Boolean,
        onSuccess: (result: ZYUserBusinessPtlbuf.ResponseChangeUserInfo) -> Unit,
        onFailed: () -> Unit
    )
}
