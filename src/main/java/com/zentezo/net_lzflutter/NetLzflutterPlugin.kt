/*
 * Bridges a Flutter method channel named "net_lzflutter" to native networking. Calls arrive in
 * onMethodCall, which reads the arguments and dispatches to one of two paths. reqIDLData sends a
 * path and params through ITClient and replies with a map of code, msg and optional data.
 * reqPbData sends a byte payload through PbByteTask on an IO coroutine and replies on the main
 * thread. Two further methods return whatever the providers held by DataCallbackHolder produce,
 * and the channel must be created in onAttachedToEngine before any call can reach the handler.
 */
package com.zentezo.net_lzflutter

import android.os.Build
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.zentezo.data_lzflutter.DataCallbackHolder
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import com.zentezo.net_lzflutter.op.PbByteTask
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetLzflutterPlugin : FlutterPlugin, MethodCallHandler {
    companion object{
        const val TAG = "NetLzflutterPlugin"
    }
    /// The MethodChannel that handles the communication between Flutter and native Android
    private lateinit var channel: MethodChannel

    private fun reqIDLData(path: String, params: Map<String, Any>, result: Result) {
        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // as ITResponse of a string-keyed map instead of an erased raw type.
        val respType = object : TypeToken<ITResponse<Map<String, Any>>>() {}.type
        ITClient().enqueue(RequestData(path, params, respType), object : MethodCallback<ITResponse<Map<String, Any>>> {
            private fun handleResponse(response: ITResponse<Map<String, Any>>?) {
                // A null response still yields a reply, with code 0 and msg "". The "data" key is
                // added only when the response carries data, so the Dart side must treat it as
                // optional.
                val respData = mutableMapOf<String, Any>().apply {
                    this["code"] = response?.code ?: 0
                    this["msg"] = response?.msg ?: ""
                    response?.data?.let {
                        this["data"] = it
                    }
                }

                result.success(respData)
            }

            override fun onError(e: Exception?) {
                if (e != null) {
                    // A null reply is how Flutter learns that the request failed, since no error
                    // code is sent.
                    result.success(null)
                }
            }

            override fun onSuccess(response: ITResponse<Map<String, Any>>?) {
                handleResponse(response)
            }
        })
    }

    private fun reqPbData(pb: ByteArray, op: Int, needAuth: Boolean, result: Result) {
        val task = PbByteTask(pb)
        task.setOP(op)
        task.setNeedAuth(needAuth)

        GlobalScope.launch(Dispatchers.IO) {
            // This suspends the IO coroutine until the task's result is ready, and that value is
            // passed to Flutter unchanged.
            val rsp = task.sendAsync().await()

            // Switching to the main thread is needed because Flutter expects Result replies on the
            // platform thread.
            withContext(Dispatchers.Main) {
                result.success(rsp)
            }
        }
    }
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one used on the Dart side, or calls never arrive here.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "net_lzflutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Every incoming call is logged with its full arguments at warning level.
        Log.w(TAG, "onMethodCall ${call.method} ${call.arguments}")
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "reqIDLData" -> {
                val path = call.argument<String>("path")
                val params = call.argument<Map<String, Any>>("params")
                // When either argument is missing, the call is answered with notImplemented rather
                // than an error.
                if (path != null && params != null) {
                    reqIDLData(path, params, result)
                } else {
                    result.notImplemented()
                }
            }
            "reqPbData" -> {
                val payload = call.argument<ByteArray>("payload")
                val op = call.argument<Int>("op")
                // needAuth defaults to false when absent, while payload and op are required.
                val needAuth = call.argument<Boolean>("needAuth") ?: false
                if (payload != null && op != null) {
                    reqPbData(payload, op, needAuth, result)
                } else {
                    result.notImplemented()
                }
            }
            "getPbHead" -> {
                // If no provider has been registered, headFun is null and Flutter receives null.
                val headFun = DataCallbackHolder.getInstance().bodyProvider
                result.success(headFun?.invoke())
            }
            "getHTTPHeaders" -> {
                val headFun = DataCallbackHolder.getInstance().headersProvider

                result.success(headFun?.invoke())
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
