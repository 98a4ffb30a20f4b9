/*
 * Bridges the Flutter method channel "fpm_lzflutter" to native performance reporting and cloud
 * config. The three report methods read string arguments from the Dart call, pack them into an
 * RdsParam and post them through RDSAgent. Each can also request an immediate upload.
 * getCloudConfig returns the "fpmconfig" cloud JSON flattened to a string map, and
 * getPlatformVersion returns the Android release. The channel is created and the handler
 * registered in onAttachedToEngine, so calls only arrive after attachment; detaching unregisters
 * the handler.
 */
package fpm.flutter

import android.os.Build
import androidx.annotation.NonNull
import com.zentezo.component.basetool.common.StringUtils2 as StringUtils
import com.zentezo.component.cloudconfig.CloudConfig
import com.dorvinia.lizhifm.rds.RDSAgent
import com.dorvinia.lizhifm.rds.RdsParam
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONException
import org.json.JSONObject

class FpmFlutterPlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var channel: MethodChannel
    private var binding: FlutterPlugin.FlutterPluginBinding? = null

    private fun readCloudConfig(): Map<String, String> {
        // A missing config becomes an empty string, so the isEmpty check below returns an empty
        // map.
        val fpmConfigStr: String = CloudConfig.getConfigJson("fpmconfig") ?: ""
        if (StringUtils.isEmpty(fpmConfigStr)) return mapOf()
        return try {
            // Every value is cast to String, so values must be JSON strings; for example
            // {"rate":"0.5"} becomes mapOf("rate" to "0.5").
            val configJsonObj = JSONObject(fpmConfigStr).run {
                keys().asSequence()
                    .map { it:String -> it to get(it) as String }
                    .toMap()
            }
            configJsonObj
        } catch (e: JSONException) {
            e.printStackTrace()
            mapOf()
        }
    }

    private fun reportEvent(event: String, param: RdsParam, reportImmediately: Boolean) {
        // The event is always posted; an upload is requested right after only when
        // reportImmediately is true, and otherwise sending is left to RDSAgent.
        RDSAgent.postEvent(event, param)
        if (reportImmediately) {
            RDSAgent.triggerUpload()
        }
    }

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one the Dart side opens, or no calls are routed here.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "fpm_lzflutter")
        channel.setMethodCallHandler(this)
        this.binding = flutterPluginBinding
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the channel and the stored binding stay assigned.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
        when (call.method) {
            "reportFpmTimeCost" -> {
                // Missing arguments default to empty strings, so every event always carries all of
                // its keys.
                val inactiveCost: String = call.argument<String>("inactiveCost") ?: ""
                val firstFrameCost: String = call.argument<String>("firstFrameCost") ?: ""
                val pageName: String = call.argument<String>("pageName")?: ""
                // The Dart argument is named "reportManually" but drives the immediate-upload
                // flag; it is false when absent.
                val reportImmediately: Boolean = call.argument<Boolean>("reportManually")?: false

                // create seeds the param with the first key, and put adds the rest.
                val params: RdsParam = RdsParam.create("inactiveCost", inactiveCost)
                params.put("firstFrameCost", firstFrameCost)
                params.put("pageName", pageName)
                reportEvent("EVENT_FLUTTER_APM_TIME_COST", params, reportImmediately)
                // Replies right after posting, so Dart gets no signal about whether the upload
                // happened.
                result.success(null)
            }
            "reportFpmFluency" -> {
                val averageFps: String = call.argument<String>("averageFps") ?: ""
                val frameLostCount: String = call.argument<String>("frameLostCount") ?: ""
                val traceStartTime: String = call.argument<String>("traceStartTime") ?: ""
                val traceEndTime: String = call.argument<String>("traceEndTime") ?: ""
                val pageName: String = call.argument<String>("pageName")?: ""
                val reportImmediately: Boolean = call.argument<Boolean>("reportManually")?: false

                val params: RdsParam = RdsParam.create("averageFps", averageFps)
                params.put("frameLostCount", frameLostCount)
                params.put("traceStartTime", traceStartTime)
                params.put("traceEndTime", traceEndTime)
                params.put("pageName", pageName)
                reportEvent("EVENT_FLUTTER_APM_FLUENCY", params, reportImmediately)
                result.success(null)
            }
            "reportFpmLifecycle" -> {
                val traceTime: String = call.argument<String>("traceTime") ?: ""
                val timeCost: String = call.argument<String>("timeCost") ?: ""
                val lifecycle: String = call.argument<String>("lifecycle") ?: ""
                val pageName: String = call.argument<String>("pageName")?: ""
                val reportImmediately: Boolean = call.argument<Boolean>("reportManually")?: false

                val params: RdsParam = RdsParam.create("traceTime", traceTime)
                params.put("timeCost", timeCost)
                params.put("lifecycle", lifecycle)
                params.put("pageName", pageName)
                reportEvent("EVENT_FLUTTER_APM_LIFECYCLE", params, reportImmediately)
                result.success(null)
            }
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "getCloudConfig" -> {
                val configJsonObj: Map<String, String> = readCloudConfig()
                // The string map goes back through the channel codec and arrives on the Dart side
                // as a map.
                result.success(configJsonObj)
            }
            else -> {
                // Any other method name is reported to Dart as not implemented.
                result.notImplemented()
            }
        }
    }
}
