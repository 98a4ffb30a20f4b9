/*
 * Opens Flutter and native pages through FlutterBoost and routes Boost's own push requests back
 * through the same entry points. init or initForActivity must run first: it stores the
 * INavigatorlzFlutter that opens native pages and registers engine plugins, and sets up
 * FlutterBoost with a route delegate and an engine start callback. Flutter pages start as
 * activities of the chosen FlutterNavActivity subclass, launched from FlutterBoost's current
 * activity, while native routes are handed to the stored navigator.
 */
package com.zentezo.navigator_lzflutter.router.boost

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.zentezo.navigator_lzflutter.router.INavigatorlzFlutter
import com.zentezo.navigator_lzflutter.router.view.FlutterNavActivity
import com.dorvinia.lizhifm.lzlogan.Logz
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine

public object NavigatorRouter {

    private const val TAG = "NavigatorF"
    /**
     * Null until init runs; while null, native page requests and plugin registration are skipped
     * without any error.
     */
    private var flutterNavigator: INavigatorlzFlutter? = null

    /**
     * The declared non-null return type makes Kotlin throw if FlutterBoost reports no current
     * activity.
     */
    fun getCurrentActivity(): Activity  {
        return FlutterBoost.instance().currentActivity()
    }

    /**
     * 产生一个打开flutter页面的意图
     * routerPath Flutter页面路由
     */
    fun createIntent(routerPath: String, params: Map<String, Any>? = HashMap<String, Any>(), uniqueId: String? = null): Intent {
       return createIntentForActivity(routerPath, params, uniqueId, FlutterNavActivity::class.java)
    }

    fun <T : FlutterNavActivity> createIntentForActivity(routerPath: String, params: Map<String, Any>? = HashMap<String, Any>(), uniqueId: String? = null, activityClass: Class<T>): Intent {
        // The intent uses a cached engine, shows the page over a transparent background and keeps
        // the engine alive when this activity is destroyed; FlutterBoost's current activity is the
        // context that builds it.
        return FlutterBoostActivity.CachedEngineIntentBuilder(activityClass)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(uniqueId)
                .url(routerPath)
                .urlParams(params)
                .build(FlutterBoost.instance().currentActivity())
    }

    /**
     * NavigatorRouter的初始化函数
     */
    fun init(application: Application, iNavigatorlzFlutter: INavigatorlzFlutter) {
        initForActivity(application, iNavigatorlzFlutter, FlutterNavActivity::class.java);
    }

    /**
     * NavigatorRouter的初始化函数
     */
    fun <T : FlutterNavActivity> initForActivity(application: Application, iNavigatorlzFlutter: INavigatorlzFlutter, activityClass: Class<T>) {
        flutterNavigator = iNavigatorlzFlutter
        // The delegate keeps activityClass, so Flutter routes pushed later from Dart open in that
        // same activity subclass.
        FlutterBoost.instance().setup(application,  FlutterRouteDelegate<T>(activityClass),  EngineStartCallback )
    }

   /////////////////////////////////////////////////////////////////////////
   ///////////////////////////// 页面打开 ////////////////////////////////


    /**
     * 打开flutter页面
     * routerPath Flutter页面路由
     */
    fun openPage(routerPath: String, params: Map<String, Any>? = HashMap<String, Any>(), uniqueId: String?= null): Boolean {
        return openPageForActivity(routerPath, params, uniqueId, FlutterNavActivity::class.java);
    }

    /**
     * 打开flutter页面
     * routerPath Flutter页面路由
     */
    fun<T : FlutterNavActivity> openPageForActivity(routerPath: String, params: Map<String, Any>? = HashMap<String, Any>(),
                                    uniqueId: String? = null,
                                    activityClass: Class<T>): Boolean {
        val intent = createIntentForActivity(routerPath, params, uniqueId, activityClass);
        // Returns true once startActivity returns; a launch failure surfaces as an exception from
        // startActivity, never as false.
        FlutterBoost.instance().currentActivity().startActivity(intent)
        return true
    }


    /**
     * 打开native页面
     * routerPath Native页面路由
     */
    fun openNativePage(routerPath: String, arguments: Map<String, Any>? = HashMap<String, Any>(), requestCode: Int = 0): Boolean {
        // Returns true even when no navigator is set and nothing opens.
        flutterNavigator?.openNativePage(routerPath, arguments, requestCode)
        return true
    }


    private object EngineStartCallback : FlutterBoost.Callback {
        override fun onStart(engine: FlutterEngine?) {
            // Hands the started engine's plugin registry to the navigator for registration; if
            // engine is null, null is passed on.
            flutterNavigator?.registryPlugins(engine?.plugins)
        }
    }


    private class FlutterRouteDelegate<T : FlutterNavActivity>(val activityClass: Class<T>): FlutterBoostDelegate {
        override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
            // success is always true here, since openNativePage never returns false.
            var success = NavigatorRouter.openNativePage(options.pageName(), options.arguments(), options.requestCode())
            Logz.tag(TAG).d("openNativePageByUrl: $success  ${options.uniqueId()}_${options.pageName()}")
        }

        override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
            val success = NavigatorRouter.openPageForActivity(options.pageName(), options.arguments(), options.uniqueId(), activityClass)
            Logz.tag(TAG).d("openFlutterPageByUrl: $success ${options.uniqueId()}_${options.pageName()}")
        }
    }
}
