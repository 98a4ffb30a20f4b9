/*
 * Flutter plugin that opens a MethodChannel named "data_lzflutter" when attached to an engine and
 * answers calls made on it. Only getPlatformVersion is handled, and it replies with the Android
 * release string. Any other method name gets notImplemented. Detaching clears the handler again.
 */
package com.zentezo.data_lzflutter

import androidx.annotation.NonNull
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** DataLzflutterPlugin */
class DataLzflutterPlugin: FlutterPlugin, MethodCallHandler {
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    BlockTracer2.start(27846);
    // Dart code must use this same channel name, or its calls never reach onMethodCall.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "data_lzflutter")
    channel.setMethodCallHandler(this)
    BlockTracer2.end(27846);
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    BlockTracer2.start(27847);
    if (call.method == "getPlatformVersion") {
      // For example, a device on Android 13 replies "Android 13".
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
    BlockTracer2.end(27847);
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    BlockTracer2.start(27848);
    // After detach this instance gets no more calls. channel is lateinit, so onAttachedToEngine
    // must run first.
    channel.setMethodCallHandler(null)
    BlockTracer2.end(27848);
  }
}
