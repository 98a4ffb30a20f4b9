/*
 * Applies a batch of identity icons from the server to local caches, one member at a time. The
 * reply's type picks the target: 0 writes the private chat icon cache, 1 writes the chat room
 * cache keyed by the reply's territory, and any other type is ignored. For the current user, the
 * matching sender icon cache is also updated. Errors are only logged.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.utils.GsonUtil

import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList

class IdentityIconCallback internal constructor():MethodCallback<ITResponse<ResponseGetIdentityIconList>>{
    override fun onSuccess(it: ITResponse<ResponseGetIdentityIconList>?) {
        handleResponse(it)
    }

    override fun onError(e: Exception?) {
        Logz.e("exception = ${e?.message}")
    }

    private fun handleResponse(response: ITResponse<ResponseGetIdentityIconList>?){
        // A null reply or a nonzero code skips every update, and a null member list also does
        // nothing.
        if(response==null||response.code!=0) return
        response.data.members?.forEach {
            // The current uid is turned into a string to match the member's userId.
            val isCurrent = it.userId == UserManager.getCurrentUid().toString()
            when(response.data.type){
                0->{
                    // Icons are cached as JSON text; a member with null icons gets an empty string
                    // rather than being skipped.
                    TerritoryIdentityIconApiImpl.updatePrivateChatIdentityIconInfo(
                        TerritoryIdentityIconBean(
                            it.userId,
                            it.icons?.let { icons -> GsonUtil.obj2Json(icons) } ?: "",
                            System.currentTimeMillis()
                        )
                    )
                    if(isCurrent){
                        // When icons are null, map is skipped and null is passed to the sender
                        // update.
                        ZYSenderIdentityIconApiImpl.updatePrivateChatSenderIdentityIcon(it.icons?.map { item ->IdentityIconInfoBean(item) })
                    }
                }
                1->{
                    TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(
                        response.data.territory,
                        TerritoryIdentityIconBean(
                            it.userId,
                            it.icons?.let { icons -> GsonUtil.obj2Json(icons) } ?: "",
                            System.currentTimeMillis()
                        )
                    )
                    if(isCurrent){
                        ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(
                            response.data.territory,it.icons?.map { item ->IdentityIconInfoBean(item) })
                    }
                }
                else->Unit
            }
        }
    }
}
