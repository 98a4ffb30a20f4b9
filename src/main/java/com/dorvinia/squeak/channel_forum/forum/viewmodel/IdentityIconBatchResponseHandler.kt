/*
 * Handles the reply to a batch identity-icon request for one territory. It shows any prompt the
 * reply carries. On success, it caches each member's icons as JSON and also updates the
 * sender-icon store for the current user.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl as IdentityIconCacheManager
import com.dorvinia.squeak.common.base.manager.profile.UserManager as CurrentUserManager
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.PromptUtil

import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList

class IdentityIconBatchResponseHandler(private val territory: String) :
    (ITResponse<ResponseGetIdentityIconList>?) -> Unit {
    override fun invoke(response: ITResponse<ResponseGetIdentityIconList>?) {
        // The prompt is shown before the code is checked, so failed replies still display it.
        response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
        // A null response or any code other than 0 skips caching. The null-safe check smart-casts
        // response for use inside.
        if (response?.code == 0) response.data.members?.forEach { userIdentityIcons ->
            val isCurrentUser = userIdentityIcons.userId == CurrentUserManager.getCurrentUid().toString()
            // Only replies with type 1 are cached. Null icons are stored as an empty string, and
            // the version is the current time in milliseconds.
            if (1 == response.data.type)
            {
                // 更新响应到缓存
                IdentityIconCacheManager.updateChatRoomIdentityIconInfo(
                    territory,
                    TerritoryIdentityIconBean(
                        userId = userIdentityIcons.userId,
                        identityIcons = userIdentityIcons.icons?.let { GsonUtil.toJson(it) } ?: "",
                        version = System.currentTimeMillis()
                    )
                )

                // 更新聊天室身份图标到缓存
                if (isCurrentUser) {
                    // This uses the reply's territory, not the constructor's, and null icons give
                    // a null list rather than an empty one.
                    ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(
                        response.data.territory,
                        userIdentityIcons.icons?.map { IdentityIconInfoBean(it) }
                    )
                }
            }
        }
    }

}
