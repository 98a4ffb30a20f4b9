/*
 * Pushes native events to Flutter through FlutterPagePlugin's channel, using one method name per
 * event. Each notify function builds a payload, usually a HashMap whose "data" entry holds a JSON
 * string of a bean, and hands it to invokeFlutter. Calls made while the plugin has no channel,
 * before an engine attaches or after it detaches, are dropped without error. The screen size is
 * pushed every time the plugin attaches to an engine.
 */
package com.dorvinia.squeak.common.base.flutter.channel

import com.google.gson.Gson
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ScreenUtils
import com.dorvinia.squeak.common.base.bean.FlutterIdentityIconTransferBean
import com.dorvinia.squeak.common.base.bean.FlutterPayResultBean
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadProgressInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNetworkStateChangeInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumPermissionChangeInfo
import com.dorvinia.squeak.common.base.utils.GsonUtil
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

/**
 * 原生向 Flutter 发送的事件分发
 */
object FlutterToNativeHandler2 {
    private fun invokeFlutter(method: String, arguments: Any) {
        FlutterPagePlugin.instance.invokeMethod(method, arguments)
    }

    /**
     * Follows the same path as invokeFlutter but passes a Result, so Flutter's reply or error is
     * delivered back to the caller.
     */
    private fun invokeFlutterWithResult(
        method: String,
        arguments: Any,
        result: MethodChannel.Result,
    ) {
        FlutterPagePlugin.instance.invokeMethod(method, arguments, result)
    }

    fun notifyBackPressed() {
        // Sends an empty map, so Flutter receives only the event name.
        invokeFlutter("backPressed", HashMap<String, Any>().apply {
        })
    }

    fun notifyBuyGuildVipResult(bean: FlutterPayResultBean) {
        invokeFlutter("buyGuildVipResultEvent", HashMap<String, Any>().apply {
            put("data", GsonUtil.toJson(bean))
        })
    }

    fun onEngineAttached() {
        // screen size
        sendScreenSize()
    }

    fun onEngineDetached() {

    }

    fun notifyMediaDownloadProgress(info: MediaDownloadProgressInfo) {
        // Unlike the other events, the payload here is the bean's own map rather than a JSON
        // string under "data".
        invokeFlutter("mediaDownloadProgressInfo", info.toMap())

    }

    /**
     * 通知网络状态变更
     */
    fun notifyNetworkState(state: Int) {
        invokeFlutter("notifyNetworkEvent", HashMap<String, Any>().apply {
            // The state is wrapped in a bean and serialised with a new Gson instance rather than
            // GsonUtil.
            put("data", Gson().toJson(ForumNetworkStateChangeInfo(state)))
        })
    }


    /**
     * 通知子频道权限变更
     */
    fun notifyChannelPermissions(channelId: String, permisssions: List<String>) {
        invokeFlutter("notifyChannelPermissionEvent", HashMap<String, Any>().apply {
            // Only channelId is passed by name; guildId keeps the bean's default.
            // notifyGuildPermissions does the reverse.
            put("data", Gson().toJson(ForumPermissionChangeInfo(permisssions, channelId = channelId)))
        })
    }

    /**
     * 通知 guild 权限变更
     */
    fun notifyGuildPermissions(guildId: String, permisssions: List<String>) {
        invokeFlutter("notifyGuildPermissionEvent", HashMap<String, Any>().apply {
            put(
                "data",
                Gson().toJson(ForumPermissionChangeInfo(permisssions, guildId = guildId))
            )
        })
    }

    fun sendScreenSize() {
        invokeFlutter("screenSize", HashMap<String, Any>().apply {
            // Both sizes are converted to Double, so they arrive in Dart as double values under
            // the standard method codec.
            put("width", ScreenUtils.getScreenWidth(ApplicationContext.getContext()).toDouble())
            put("height", ScreenUtils.getScreenHeight(ApplicationContext.getContext()).toDouble())
        })
    }

    fun notifyIdentityIconUpdate(bean: FlutterIdentityIconTransferBean) {
        invokeFlutter("updateIdentityIconEvent", HashMap<String, Any>().apply {
            put("data", GsonUtil.toJson(bean))
        })
    }

}
