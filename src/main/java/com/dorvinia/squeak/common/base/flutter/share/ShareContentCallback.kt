/*
 * Reports the result of a content share back to Flutter. Each ShareResultCallback method turns a
 * status string into a Gson-serialised FlutterShareResult, stores it under the "data" key of a new
 * map and hands that map to the MethodChannel result.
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
class ShareContentCallback(
    private val result: MethodChannel.Result,
    private val platformIndex: Int
) :
    ShareResultCallback {
    /**
     * A MethodChannel.Result takes a single reply, so each instance should receive only one of
     * these three calls.
     */
    override fun shareFailed() {
        val map: MutableMap<String?, String?> = HashMap()
        map.put("data", Gson().toJson(FlutterShareResult("fail")))
        result.success(map)
    }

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
