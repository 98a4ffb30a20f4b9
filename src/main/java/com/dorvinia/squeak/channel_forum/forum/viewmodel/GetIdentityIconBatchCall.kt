/*
 * Packages a batch identity-icon request as a function from callback to Future. Invoking it sends
 * the stored type, territory and user ids through a new user service client.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

import fm.zhiya.user.protocol.request.RequestGetIdentityIconList
import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList
import fm.zhiya.user.protocol.service.ZyNetUserServiceClient

/**
 * Despite its singular name, userId holds a list of ids, and the whole list goes into one request.
 */
class GetIdentityIconBatchCall(
    private val type: Int,
    private val territory: String,
    private val userId: MutableList<String>,
) : (MethodCallback<ITResponse<ResponseGetIdentityIconList>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseGetIdentityIconList>>): Future {
        return ZyNetUserServiceClient().getIdentityIconBatch(RequestGetIdentityIconList(type, territory, userId), callback)
    }

}
