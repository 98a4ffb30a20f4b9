/*
 * Sends one get-user-permission request for a subject type and id through the generated service
 * client. The caller's lambda receives the permission list only when the response is non-null with
 * code 0. Errors are logged, and null or non-zero responses are dropped, so in those cases the
 * lambda is never invoked. Each call creates a new client and callback.
 */
package com.dorvinia.squeak.common.base.manager.guild.network

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import fm.zhiya.guild.protocol.request.RequestGetUserPermission
import fm.zhiya.guild.protocol.response.ResponseGetUserPermission
import fm.zhiya.guild.protocol.service.ZyNetPermissionServiceClient

class PermissionRequester {

    private class PermissionCallback(private val callBack: (MutableList<String>) -> Unit) : MethodCallback<ITResponse<ResponseGetUserPermission>> {
        override fun onSuccess(o: ITResponse<ResponseGetUserPermission>?) {
            handleResponse(o as ITResponse<ResponseGetUserPermission>?)
        }

        override fun onError(e: Exception?) {
            Logz.w(e)
        }

        private fun handleResponse(response: ITResponse<ResponseGetUserPermission>?) {
            if (response == null) return
            // Code 0 is the only case treated as success; data.permissionList is passed through as
            // is.
            if (response.code == 0) {
                callBack.invoke(response.data.permissionList)
            }
        }
    }

    fun requestUserPermission(subjectType: String, subjectId: String, callBack: (MutableList<String>) -> Unit) {
        ZyNetPermissionServiceClient().getUserPermission(
            RequestGetUserPermission(subjectType, subjectId),
            PermissionCallback(callBack)
        )
    }
}
