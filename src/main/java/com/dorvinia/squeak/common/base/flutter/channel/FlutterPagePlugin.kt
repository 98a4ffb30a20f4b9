/*
 * Connects native code and Flutter over a single method channel. Attaching to an engine creates
 * the channel, routes every incoming Flutter call to FlutterToNativeHandler, and starts both
 * handler objects; detaching tears them down again. Native senders such as FlutterToNativeHandler2
 * reach Flutter through the shared instance's invokeMethod, which silently does nothing while no
 * channel exists.
 */
package com.dorvinia.squeak.common.base.flutter.channel

import com.dorvinia.lizhifm.lzlogan.Logz
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterPagePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    companion object {
        const val TAG = "FlutterPageChannel"
        const val CHANNEL_NAME = "zhiya/flutter.page.channel"

        @JvmStatic
        var instance = FlutterPagePlugin()
    }

    private var channel: MethodChannel? = null
    /**
     * Kept only so onDetachedFromEngine can tell which engine created the current channel.
     */
    private var messenger: BinaryMessenger? = null

    fun invokeMethod(method: String, arguments: Any, result: MethodChannel.Result? = null) {
        Logz.tag(TAG).d("native to flutter invokeMethod: $method, arguments: $arguments")
        channel?.invokeMethod(method, arguments, result)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Logz.tag(TAG).d("onAttachedToEngine")
        messenger = binding.binaryMessenger
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME).apply {
            setMethodCallHandler(this@FlutterPagePlugin)
        }

        FlutterToNativeHandler.init()
        FlutterToNativeHandler2.onEngineAttached()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Logz.tag(TAG).d("onDetachedFromEngine")
        // Only the engine that attached last owns the channel and handlers.
        if (binding.binaryMessenger !== messenger) return
        channel?.setMethodCallHandler(null)
        channel = null
        messenger = null

        FlutterToNativeHandler.destroy()
        FlutterToNativeHandler2.onEngineDetached()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logz.tag(TAG).d("flutter to native onMethodCall: ${call.method}, arguments: ${call.arguments}")
        FlutterToNativeHandler.handleMethod(call, result)
    }
}
