/*
 * Sends the result of an image share to the waiting Flutter call. Every outcome is sent the same
 * way: a status string is wrapped in FlutterShareResult, serialised with Gson, placed under "data"
 * in a new map and passed to result.success.
 */
package com.dorvinia.squeak.common.base.flutter.share

import com.google.gson.Gson
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.models.ShareResultCallback
import com.dorvinia.squeak.common.base.flutter.bean.FlutterShareResult
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

/**
 * 通用之分享回调上报
 */
class ShareImageCallback(private val result: MethodChannel.Result, private val platformIndex: Int) :
    ShareResultCallback {
    /**
     * A failure is still delivered through success(), not error(), so Flutter reads the outcome
     * from the JSON status.
     */
    override fun shareFailed() {
        val map: MutableMap<String?, String?> = HashMap()
        map.put("data", Gson().toJson(FlutterShareResult("fail")))
        result.success(map)
    }

    /**
     * Only cancel is guarded. An exception here is printed and logged, and no reply is sent.
     */
    override fun shareCancel() {
        try {
            val map: MutableMap<String?, String?> = HashMap()
            //微博的取消回调按成功上报
            map.put(
                "data",
                Gson().toJson(
                    FlutterShareResult(
                        if (2 == platformIndex) "success" else "cancel"
                    )
                )
            )
            result.success(map)
        } catch (e: Exception) {
            e.printStackTrace()
            Logz.e("handle share Unable to start receiver exception ")
        }
    }

    override fun shareSuccess() {
        val map: MutableMap<String?, String?> = HashMap()
        map.put("data", Gson().toJson(FlutterShareResult("success")))
        result.success(map)
    }

}
