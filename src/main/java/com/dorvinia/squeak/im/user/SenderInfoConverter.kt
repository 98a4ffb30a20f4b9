/*
 * Builds an IM5 UserInfo from a cached SenderInfo. The id, nickname and portrait are copied
 * directly. Member-group info, identity icons and their versions are packed into a
 * ZYIMUserInfoExtra, which UserInfoJson turns into the extra string. Each call creates a new
 * UserInfo.
 */
package com.dorvinia.squeak.im.user

import com.zentezo.im5.sdk.profile.UserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfo
import com.dorvinia.squeak.im.content.UserInfoJson
import com.dorvinia.squeak.im.im5.bean.user.ZYIMUserInfoExtra

object SenderInfoConverter {
    fun toUserInfo(senderInfo: SenderInfo): UserInfo {
        return UserInfo().apply {
            setUserId(senderInfo.userId)
            setNickName(senderInfo.nickname)
            setPortraitURL(senderInfo.portraitUrl)
            setExtra(
                UserInfoJson.toJson(
                    ZYIMUserInfoExtra(
                        senderInfo.memberGroupInfo,
                        senderInfo.memberGroupInfoVersion,
                        senderInfo.identityIconList,
                        senderInfo.identityIconVersion,
                    )
                )
            )
        }
    }
}
