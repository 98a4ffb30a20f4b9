/*
 * Forwards Flutter calls on the "log_lzflutter" channel to the Logz logger and answers a platform
 * version query. Attaching to the engine creates the channel and registers this instance as its
 * handler; onMethodCall then dispatches each call by method name, and detaching clears the
 * handler.
 */
package com.zentezo.log_lzflutter

import android.os.Build
import androidx.annotation.NonNull
import com.dorvinia.lizhifm.lzlogan.Logz
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** LogLzflutterPlugin */
class LogLzflutterPlugin : FlutterPlugin, MethodCallHandler {

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Dart code must use this same channel name for its calls to reach this handler.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "log_lzflutter")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "d", "e", "i", "w" -> {
                val tag = call.argument<String>("tag")
                val format = call.argument<String>("format")
                // A missing tag or format is answered with notImplemented rather than an error,
                // and nothing is logged.
                if (tag != null && format != null) {
                    val logzTags = Logz.tag(tag)
                    // The outer branch admits only these four names, so exactly one inner branch
                    // runs; format is passed as the whole message, with no further arguments.
                    when (call.method) {
                        "d" -> {
                            logzTags.d(format)
                        }
                        "e" -> {
                            logzTags.e(format)
                        }
                        "i" -> {
                            logzTags.i(format)
                        }
                        "w" -> {
                            logzTags.w(format)
                        }
                    }
                    // The logged text is echoed back as the result, e.g. method "i" with format
                    // "ready" returns "ready".
                    result.success(format)
                } else {
                    result.notImplemented()
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // The channel field stays set after this, until the next attach replaces it.
        channel.setMethodCallHandler(null)
    }

    companion object {
        const val TAG = "LogLzflutterPlugin"
    }
}
