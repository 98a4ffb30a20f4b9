/*
 * Bridges the "tracking_lzflutter" Flutter method channel to TrackerFacade. onAttachedToEngine
 * keeps the application context and registers this object as the channel handler, and onMethodCall
 * then sends each call by method name. Each branch reads its arguments, turns them into
 * TrackOptions, SAConfigOptions or a JSONObject, and passes them to the matching TrackerFacade
 * method. initWithOptions is the only branch that hands appContext and the configuration to
 * TrackerFacade.init. Every known method except getPlatformVersion replies success(null) once it
 * has forwarded the call.
 */
package com.zentezo.tracking_lzflutter

import android.content.Context

import com.sensorsdata.analytics.android.sdk.SAConfigOptions

import com.dorvinia.lizhi.tracker.TrackerFacade
import com.dorvinia.lizhi.tracker.status.TrackOptions

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import org.json.JSONException
import org.json.JSONObject

class TrackingLzflutterPlugin : FlutterPlugin,
    MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Application context taken at attach time and later passed to TrackerFacade.init; being
     * lateinit, it can only be read after onAttachedToEngine has run.
     */
    private lateinit var appContext: Context


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "tracking_lzflutter")
        channel.setMethodCallHandler(this)
    }



    override fun onMethodCall(call: MethodCall, result: Result) {

        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }
            "initWithOptions" -> {
                // Missing or null "properties" skips init silently; success is sent back on either
                // path.
                val options = call.argument<Map<String, Any?>>("properties")

                if (options != null) {
                    // Each setting falls back when it is absent or of another type, since the as?
                    // cast yields null: strings become "" and buildType becomes 0, so a buildType
                    // sent as the String "1" ends up as 0.
                    val productId = options["productId"] as? String ?: ""
                    val appKey = options["appKey"] as? String ?: ""
                    val appName = options["appName"] as? String ?: ""
                    val serverURL = options["serverURL"] as? String ?: ""
                    val buildType = options["buildType"] as? Int ?: 0

                    // The SDK options get serverURL plus fixed switches, so callers cannot change
                    // logging, crash tracking, heat map or the bridge from Dart.
                    val saOptions = SAConfigOptions(serverURL)
                    saOptions.setAutoTrackEventType(getAutoTrackEventType())
                    saOptions.enableLog(false)
                    saOptions.enableTrackAppCrash()
                    saOptions.enableVisualizedAutoTrack(true)
                    // the served SDK (6.0.0) shows no confirm dialog for visualized auto track, so it has no switch for it
                    saOptions.enableJavaScriptBridge(false)
                    saOptions.enableHeatMap(true)
                    // Argument order here is productId, appName, appKey, buildType, which differs
                    // from the order they were read above.
                    val trackOptions = TrackOptions(productId, appName, appKey, buildType)

                    TrackerFacade.init(
                        appContext,
                        trackOptions,
                        saOptions
                    )
                }
                result.success(null)
            }
            "registerProperties" -> {

                // Missing arguments become "", so all three keys are always written; a call
                // without "build" registers "build": "".
                val build = call.argument<Int>("build") ?: ""
                val platformType = call.argument<String>("platform_type") ?: ""
                val platformName = call.argument<String>("platform_name") ?: ""
                val properties = JSONObject()
                properties.put("build", build)
                properties.put("platform_type", platformType)
                properties.put("platform_name", platformName)
                TrackerFacade.registerProperties(properties)
                result.success(null)
            }

            "track" -> {
                val eventName = call.argument<String>("eventName") ?: ""
                val properties = call.argument<Map<String, Any?>>("properties") ?: mapOf()

                // Properties are copied one entry at a time through putJsonValue, so a value that
                // JSONObject rejects, such as a NaN double, is dropped while the other entries
                // still reach the tracker.
                val jsonObject = JSONObject()
                for ((key, value) in properties) {
                    putJsonValue(jsonObject, key, value)
                }
                TrackerFacade.track(eventName, jsonObject)
                result.success(null)
            }
            "trackImmediate" -> {
                val eventName = call.argument<String>("eventName") ?: ""
                val properties = call.argument<Map<String, Any?>>("properties") ?: mapOf()
                val jsonObject = JSONObject()
                for ((key, value) in properties) {
                    putJsonValue(jsonObject, key, value)
                }
                // Converts the properties the same way as track, but hands them to trackImmediate
                // instead.
                TrackerFacade.trackImmediate(eventName, jsonObject)
                result.success(null)
            }
            "login" -> {
                val uid = call.argument<String>("uid") ?: ""
                TrackerFacade.login(uid)
                result.success(null)
            }
            "logout" -> {
                TrackerFacade.logout()
                result.success(null)
            }
            "trackInstallation" -> {
                val properties = call.argument<Map<String, Any?>>("properties") ?: mapOf()
                val jsonObject = JSONObject()

                for ((key, value) in properties) {
                    putJsonValue(jsonObject, key, value)
                }
                // An install event needs no event name, only the converted properties.
                TrackerFacade.trackInstall(jsonObject)
                result.success(null)
            }
            "disableDataCollect" -> {
                // The Dart flag is inverted: disableDataCollect true calls
                // enableDataCollect(false), and a missing flag defaults to false, so collection is
                // enabled.
                val args = call.argument<Boolean>("disableDataCollect") ?: false
                TrackerFacade.enableDataCollect(!args)
                result.success(null)
            }

            else -> {
                // Unknown methods are answered as not implemented.
                result.notImplemented()
            }
        }


    }


    /**
     * Wraps JSONObject.put so that a JSONException only prints a stack trace and leaves that key
     * unset instead of failing the whole channel call.
     */
    private fun putJsonValue(jsonObject: JSONObject, key: String, value: Any?) {
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // Bit mask of the auto-tracked event types
    private fun getAutoTrackEventType(): Int {
        // Passed to setAutoTrackEventType during initWithOptions.
        return 15
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared, so later calls from Dart get no answer here; appContext
        // stays set.
        channel.setMethodCallHandler(null)
    }
}
