/*
 * Runs a two-way bridge on the "user_lzflutter" channel. Incoming calls hasUserLogin, getUser and
 * getUserId are answered from the listener given to setListener. The IUserUpdatePluginListener
 * callbacks push updateUserEvent, updateUserIdEvent and userLogoutEvent to Dart through
 * invokeChannel. The channel is lateinit, so those callbacks only work after onAttachedToEngine.
 */
package com.zentezo.user_lzflutter

import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class UserLzflutterPlugin : FlutterPlugin,
    MethodCallHandler, IUserUpdatePluginListener {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Stays null until setListener is called; until then every user query replies "".
     */
    private var listener: IUserLzFlutterPluginListener? = null

    private fun invokeChannel(method: String, arguments: Any?, result: Result? = null) {
        // With no result handler passed, the push is fire-and-forget and any reply from Dart is
        // ignored.
        channel.invokeMethod(method, arguments, result)
    }

    companion object {
        const val TAG = "UserLzflutterPlugin"
    }

    fun setListener(listener: IUserLzFlutterPluginListener) {
        this.listener = listener
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "user_lzflutter")
        channel.setMethodCallHandler(this)

    }


    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }
            "hasUserLogin" -> {
                // Without a listener the value is null and the reply becomes "", so Dart receives
                // a String rather than a Boolean.
                val hasUserLogin = listener?.hasUserLogin()
                Log.w(TAG, "hasUserLogin ${hasUserLogin}")
                result.success(
                    hasUserLogin ?: ""
                )
            }
            "getUser" -> {
                val user = listener?.getUser()
                Log.w(TAG, "user ${user}")
                // A null user, from a missing listener or from getUser itself, is sent as "".
                result.success(user ?: "")
            }
            "getUserId" -> {
                val userId = listener?.getUserId()
                Log.w(TAG, "getUserId ${userId}")
                result.success(userId ?: "")
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Wraps the JSON string under "data" so Dart receives a map for updateUserEvent.
     */
    override fun updateUser(userJson: String) {
        val args = HashMap<String, Any>()
        args["data"] = userJson
        invokeChannel("updateUserEvent", args)
    }

    override fun updateUserId(userId: Long) {
        val args = HashMap<String, Any>()
        // The Long id is sent under "userId" in the map.
        args["userId"] = userId
        invokeChannel("updateUserIdEvent", args)
    }

    override fun userLogout() {
        val args = HashMap<String, Any>()
        // Logout carries only the fixed flag isLogout = true.
        args["isLogout"] = true
        invokeChannel("userLogoutEvent", args)
    }
}
