package com.zentezo.app_lzflutter

import android.os.Build
import androidx.annotation.NonNull
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** AppLzFlutterPlugin */
class AppLzFlutterPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  /**
   * Stays null until setListener is called; dismissFlutterVC calls arriving earlier are silently
   * dropped.
   */
  private var listener: IAppLzFlutterPluginListener? = null

  private lateinit var handler: AppLzFlutterPluginHandler

  public fun getHandler(): AppLzFlutterPluginHandler {
    return this.handler
  }



  public fun setListener(listener: IAppLzFlutterPluginListener) {
    this.listener = listener
  }

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.getBinaryMessenger(), "app_lzflutter")
    channel.setMethodCallHandler(this)


    // Before this runs, getHandler throws UninitializedPropertyAccessException because handler is
    // lateinit.
    handler = AppLzFlutterPluginHandler(channel)



  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    when (call.method) {
      "getPlatformVersion" -> {
        result.success("Android ${Build.VERSION.RELEASE}")
      }
      "dismissFlutterVC" -> {
        listener?.dismissFlutterVC()
        result.success(null)
      }
        else-> {
            result.notImplemented()

      }
    }

  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the channel handler is cleared; handler and listener keep their references, and handler
    // still wraps this detached channel.
    channel.setMethodCallHandler(null)


  }
}
