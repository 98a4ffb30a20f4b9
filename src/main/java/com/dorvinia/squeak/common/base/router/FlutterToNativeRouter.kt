/*
 * Opens native pages on Flutter's behalf. The argument map is converted to a JSONObject, the URL
 * is resolved through RouterRegistry, and a found route is opened for a result from the current
 * activity, using requestCode.
 */
package com.dorvinia.squeak.common.base.router

import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.flutter.router.RouterRegistry
import org.json.JSONObject

/**
 *  flutter-原生路由
 */
@Deprecated(message = "该类目前废弃，原生跳转统一走[RouterMaping]")
object FlutterToNativeRouter {

    const val TAG = "FlutterToNative"

    /**
     * 中转flutter调用原生页面入口
     * @param url
     * @param argument
     * @param requestCode
     * @return
     */
    fun openNativePage(url: String, argument: Map<String, Any>? = HashMap(), requestCode: Int = 0): Boolean {
        val jsonObject = JSONObject()
        if (argument != null) {
            for (key in argument.keys) {
                // A value that JSONObject rejects is logged and skipped, so one bad entry does not
                // stop the remaining keys.
                try {
                    jsonObject.put(key, argument[key])
                } catch (e: Exception) {
                    Logz.tag(TAG).e("openNativePage:" + e.message)
                }
            }
        }
        val route = RouterRegistry.getInstance().getRouter(url)
        if (route != null) {
            route.setContext(FlutterRouter.currentActivity())
                    .fromJson(jsonObject)
                    .openForResult(requestCode)
            return true
        } else {
            // An unknown URL returns false, and the JSON built above is discarded unused.
            return false
        }

    }
}
