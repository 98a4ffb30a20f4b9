/*
 * Handles the "actionExtra" FlutterBoost event. It reads the JSON string under "data" and branches
 * on its "scheme": the guild channel scheme passes the whole data string to the home service along
 * with the current activity, and the profile popover scheme opens a dialog with "extraData". Any
 * other scheme is ignored.
 */
package com.dorvinia.squeak.common.base.flutter.channel.boost

import com.idlefish.flutterboost.EventListener
import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.flutter.channel.dialog.DialogManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import org.json.JSONObject

object ActionExtraListener : EventListener {
    override fun onEvent(event: String?, params: MutableMap<Any, Any>) {
        Logz.d("actionExtra todo")
        val data = JSONObject(params).optString("data")

        val obj = JSONObject(data)
        val scheme = obj.optString("scheme")
        val extraData=obj.optString("extraData")
        // Schemes are compared with FlutterBoostBridge.BridgeKeys constants. The guild channel
        // branch forwards the full data string, not extraData.
        when (scheme) {
            FlutterBoostBridge.BridgeKeys.PATH_GUILD_CHANNEL -> {
                ServiceLocator.HostServiceHolder.homeService.handleAction(
                    data,
                    FlutterRouter.currentActivity()
                )
            }
            FlutterBoostBridge.BridgeKeys.PATH_PROFILE_POPOVER -> {
                DialogManager.show(1, extraData)
            }
            else -> {
            }
        }
    }
}
