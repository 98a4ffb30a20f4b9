/*
 * Provides native entry points for Flutter pages. It can build a cached-engine
 * FlutterBoostFragment for a route, open a route as a normal or transparent page through
 * FlutterPageNavigator, or send a URL coming from Flutter to a native page through RouterManager.
 * The object holds no state, so its methods can be called in any order. Each method is wrapped in
 * BlockTracer2 enter and exit calls with its own id.
 */
package com.dorvinia.squeak.common.base.flutterboost

import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.navigator_lzflutter.router.core.navigator.FlutterNavigator
import com.dorvinia.squeak.common.base.router.FlutterPageNavigator
import com.dorvinia.squeak.common.base.action.RouterManager
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Flutter flutterboost路由类
 */
object FlutterRouter {

    /**
     * 在flutter页面上创建fragment
     * @param url flutter上的路由名
     * @param params 传递给flutter页面的参数
     * @return FlutterBoostFragment
     */
    fun createFragment(url: String, params: Map<String, Any>? = HashMap()): FlutterBoostFragment {
        BlockTracer2.enter(75212)
        // The fragment is built on a cached engine, and params are passed as given: the default is
        // an empty map, and an explicit null goes through as null.
        val fragment = FlutterBoostFragment.CachedEngineFragmentBuilder().url(url).urlParams(params).build<FlutterBoostFragment>()
        BlockTracer2.exit(75212)
        return fragment
    }

    /**
     * 打开flutter page页面并返回是否打开的结果
     */
    fun pushRoute(url: String, params: Map<String, Any>? = HashMap(), containerUrl: String? = null): Boolean {
        BlockTracer2.enter(75207)
        // Returns FlutterPageNavigator's own result, which tells the caller whether the page was
        // actually opened.
        val isOpened = FlutterPageNavigator.openFlutterPage(url, params, containerUrl)
        BlockTracer2.exit(75207)
        return isOpened
    }

    /**
     * 打开flutter page页面并返回是否打开的结果
     */
    fun pushRouteChecked(url: String, params: Map<String, Any>? = HashMap(), containerUrl: String? = null): Boolean {
        BlockTracer2.enter(75209)
        // Differs from pushRoute only in opening the page as transparent.
        val isOpened = FlutterPageNavigator.openTransparentFlutterPage(url, params, containerUrl)
        BlockTracer2.exit(75209)
        return isOpened
    }

    fun openPage(url: String, params: Map<String, Any>?, requestCode: Int?) {
        BlockTracer2.enter(75211)
        // The current activity is wrapped in a WeakReference, so the router does not keep it
        // alive. A non-null params map becomes a JSONObject, and a null map is passed as null.
        RouterManager.getInstance().navigate(WeakReference(FlutterNavigator.currentActivity()), url, if (params != null) JSONObject(params) else null);
        BlockTracer2.exit(75211)
    }

}
