package com.dorvinia.squeak.im.im5.bean.content.ext

import com.zentezo.im5.sdk.profile.UserInfo

/**
 * The message a reply answers, as carried in the reply's extra: its server id, type, digest text, time and
 * sender.
 */
data class ReplyMessageExtra(
    val serMsgId: String?,
    val msgType: Int,
    val digest: String?,
    val createTime: Long,
    val userInfo: UserInfo?
)
