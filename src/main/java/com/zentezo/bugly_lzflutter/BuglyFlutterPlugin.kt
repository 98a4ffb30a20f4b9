/*
 * Connects a Flutter method channel to the Bugly crash-report SDK. On attach, the plugin registers
 * itself as the handler for the "bugly_lzflutter" channel, and each incoming call is dispatched by
 * its method name. Detach clears the handler. Each engine callback is wrapped in BlockTracer2
 * start/end calls, each with its own fixed id.
 */
package com.zentezo.bugly_lzflutter

import android.os.Build

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

import com.tencent.bugly.crashreport.CrashReport

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class BuglyFlutterPlugin : FlutterPlugin, MethodCallHandler {

    /**
     * Assigned only in onAttachedToEngine, so a detach without an earlier attach would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        BlockTracer2.start(30856)
        channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "bugly_lzflutter")
        channel.setMethodCallHandler(this)
        BlockTracer2.end(30856)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        BlockTracer2.start(30863)
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "reportCatchException" -> {
                // Missing arguments fall back to empty strings and an empty map, so a call with no
                // arguments still posts a report rather than failing.
                val crash_msg = call.argument<String>("crash_msg") ?: ""
                val crash_dtl = call.argument<String>("crash_dtl") ?: ""
                val crash_data: Map<String, String> =
                    call.argument<MutableMap<String, String>>("crash_data") ?: mutableMapOf()
                // Every Dart-side exception is posted under the fixed "flutter_exception" type,
                // with crash_data attached as extra key/value fields.
                CrashReport.postException(
                    5,
                    crash_msg,
                    "flutter_exception",
                    crash_dtl,
                    crash_data
                )
                // The detail string is returned to Dart as the success value, so the caller can
                // see what was sent.
                result.success(crash_dtl)
            }
            else -> result.notImplemented()
        }
        BlockTracer2.end(30863)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BlockTracer2.start(30867)
        channel.setMethodCallHandler(null)
        BlockTracer2.end(30867)
    }
}
