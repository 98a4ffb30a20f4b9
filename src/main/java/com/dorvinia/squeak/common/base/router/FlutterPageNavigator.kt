/*
 * Opens Flutter pages from a URL. Each method first checks the URL with
 * FlutterRouterRegisterManager.checkScheme. Only on a match does it start a Flutter intent from
 * the current activity and return true. An unmatched URL starts nothing and returns false. The two
 * methods differ in the host activity class and in how the opening transition is handled.
 */
package com.dorvinia.squeak.common.base.router

import com.idlefish.flutterboost.FlutterBoost
import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.dorvinia.squeak.common.base.flutter.router.FlutterRouterRegisterManager
import com.dorvinia.squeak.common.base.flutter.view.ZYFlutterFragmentActivity
import com.dorvinia.squeak.common.base.flutter.view.ZYFlutterTransparentFragmentActivity

/**
 * 各种Flutter页面跳转调度
 *
 */
object FlutterPageNavigator {
    /**
     * 基础Flutter页面中转
     *
     * @param url
     * @param argument
     * @param pageTag
     * @return
     */
    fun openFlutterPage(url: String, argument: Map<String, Any>? = HashMap(), pageTag: String? = null): Boolean {
        val routeInfo = FlutterRouterRegisterManager.checkScheme(url)  //url中基础信息
        if (routeInfo != null) {
            FlutterRouter.currentActivity().startActivity(FlutterRouter.createFlutterIntent(url, argument, pageTag,
                    ZYFlutterFragmentActivity::class.java))
            if (argument != null) {
                // Setting IS_CLOSE_PAGE_ANIM to true turns off the transition animation, while an
                // absent or false value keeps the default one. The cast expects a Boolean value
                // under this key.
                val animFlag = argument["IS_CLOSE_PAGE_ANIM"] as Boolean?
                if (animFlag != null && animFlag) {
                    FlutterBoost.instance().currentActivity().overridePendingTransition(0, 0)
                }
            }
            return true
        }

        return false
    }

    /**
     * 透明版Flutter页面中转
     *
     * @param url
     * @param argument
     * @param pageTag
     * @return
     */
    fun openTransparentFlutterPage(url: String, argument: Map<String, Any>? = HashMap(), pageTag: String? = null): Boolean {
        val routeInfo = FlutterRouterRegisterManager.checkScheme(url)  //url中基础信息
        if (routeInfo != null) {
            FlutterRouter.currentActivity().startActivity(FlutterRouter.createFlutterIntent(url, argument, pageTag,
                    ZYFlutterTransparentFragmentActivity::class.java))
            // The transparent variant always turns off the transition, whatever the arguments
            // contain.
            FlutterBoost.instance().currentActivity().overridePendingTransition(0, 0)
            return true
        }

        return false
    }

}
