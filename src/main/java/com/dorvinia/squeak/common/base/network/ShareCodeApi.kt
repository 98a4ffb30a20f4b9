/*
 * Sends the share code action request through a PBCoTask and returns the Deferred response
 * builder; ShareCodeRequestFiller adds the flag and a JSON payload of device parameters built
 * here.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * 口令/分享相关接口封装。
 */
object ShareCodeApi {

    fun fetchShareCode(ip: String?, token: String?, deviceId: String?, flag: Boolean): Deferred<ZYCommonBusinessPtlbuf.ResponseShareCodeAction.Builder> {
        val params = JSONObject().apply {
            put("ip", ip)
            // A null token is stored as an empty string, but a null ip or deviceId leaves its key
            // out, since org.json's put removes a key when given null.
            put("token", token ?: "")
            put("device_id", deviceId)
            put("os", "Android")
            put("time", System.currentTimeMillis())
        }
        val task = PBCoTask(
            ZYCommonBusinessPtlbuf.RequestShareCodeAction.newBuilder(),
            ZYCommonBusinessPtlbuf.ResponseShareCodeAction.newBuilder()
        )
        task.setOP(20542)
        task.lazySetParam(ShareCodeRequestFiller(flag, params))
        return task.sendAsync()
    }
}
