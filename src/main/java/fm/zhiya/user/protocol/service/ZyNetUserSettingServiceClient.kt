/*
 * Implements the user settings service on the client side by turning each interface call into a
 * request for the inherited ITClient machinery. Every method follows the same steps: it wraps the
 * request object in a one-entry parameter map, captures the full generic response type with a Gson
 * TypeToken, and passes both with a path string and the caller's callback to enqueue. The Future
 * from enqueue is returned unchanged. The class keeps no state of its own.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.user.protocol.request.RequestChangeUserStatusBehavior
import fm.zhiya.user.protocol.request.RequestGetSettingItemList
import fm.zhiya.user.protocol.request.RequestGetUserSetting
import fm.zhiya.user.protocol.request.RequestUpdateOnlineStatus
import fm.zhiya.user.protocol.request.RequestUpdateUserSetting
import fm.zhiya.user.protocol.response.ResponseChangeUserStatusBehavior
import fm.zhiya.user.protocol.response.ResponseGetSettingItemList
import fm.zhiya.user.protocol.response.ResponseGetUserSetting
import fm.zhiya.user.protocol.response.ResponseUpdateOnlineStatus
import fm.zhiya.user.protocol.response.ResponseUpdateUserSetting

class ZyNetUserSettingServiceClient : ITClient(), ZyNetUserSettingService {
    override fun updateUserSetting(
        request: RequestUpdateUserSetting,
        callback: MethodCallback<ITResponse<ResponseUpdateUserSetting>>
    ): Future {
        // The map holds a single entry under the key "request", and every method in this class
        // uses that same key.
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["request"] = request
        // An anonymous TypeToken subclass keeps the nested generic argument at runtime. A plain
        // class reference would lose it to erasure, and the response could then not be read as
        // ITResponse of ResponseUpdateUserSetting.
        val type = object : TypeToken<ITResponse<ResponseUpdateUserSetting>>() {}.type
        // The path is the service interface's qualified name, a slash, then the method name. A
        // copied method that kept another method's path would send its request under that other
        // method's name.
        return this.enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetUserSettingService/updateUserSetting",
                paramMap, type
            ), callback
        )
    }

    /**
     * This follows the same pattern as updateUserSetting and differs only in the request type, the
     * response type and the path.
     */
    override fun getUserSetting(
        request: RequestGetUserSetting,
        callback: MethodCallback<ITResponse<ResponseGetUserSetting>>
    ): Future {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["request"] = request
        val type = object : TypeToken<ITResponse<ResponseGetUserSetting>>() {}.type
        return this.enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetUserSettingService/getUserSetting",
                paramMap, type
            ), callback
        )
    }

    override fun getSettingItemList(
        request: RequestGetSettingItemList,
        callback: MethodCallback<ITResponse<ResponseGetSettingItemList>>
    ): Future {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["request"] = request
        val type = object : TypeToken<ITResponse<ResponseGetSettingItemList>>() {}.type
        return this.enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetUserSettingService/getSettingItemList",
                paramMap, type
            ), callback
        )
    }

    override fun updateOnlineStatus(
        request: RequestUpdateOnlineStatus,
        callback: MethodCallback<ITResponse<ResponseUpdateOnlineStatus>>
    ): Future {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["request"] = request
        val type = object : TypeToken<ITResponse<ResponseUpdateOnlineStatus>>() {}.type
        return this.enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetUserSettingService/updateOnlineStatus",
                paramMap, type
            ), callback
        )
    }

    override fun changeUserStatusBehavior(
        request: RequestChangeUserStatusBehavior,
        callback: MethodCallback<ITResponse<ResponseChangeUserStatusBehavior>>
    ): Future {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["request"] = request
        val type = object : TypeToken<ITResponse<ResponseChangeUserStatusBehavior>>() {}.type
        // The path ends in changeUserStatusBehavior, matching this method's name, as every path in
        // this class does.
        return this.enqueue(
            RequestData(
                "fm.zhiya.user.protocol.service.ZyNetUserSettingService/changeUserStatusBehavior",
                paramMap, type
            ), callback
        )
    }
}
