/*
 * Routes page requests between Flutter and native screens on top of FlutterBoost. Initialization
 * stores a navigator, then registers a route delegate and an engine-start callback with
 * FlutterBoost. Later Flutter-side pushes come back through that delegate. It either launches a
 * Flutter host activity from an intent built here, or hands native routes to the stored navigator.
 * Flutter hosts start from FlutterBoost's current activity, with a transparent background and an
 * engine that outlives the activity.
 */
package com.zentezo.navigator_lzflutter.router.flutterboost

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.zentezo.navigator_lzflutter.router.INavigatorlzFlutter
import com.zentezo.navigator_lzflutter.router.view.custom.LZFlutterBoostFragmentActivity
import com.zentezo.navigator_lzflutter.router.view.custom.LZFlutterNavFragmentActivity
import com.dorvinia.lizhifm.lzlogan.Logz
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine

object FlutterRouter {
    private const val logTag = "LZCustomNavigatorF"
    fun currentActivity(): Activity {
        return FlutterBoost.instance().currentActivity()
    }

    /**
     * Same as createFlutterIntent, with LZFlutterNavFragmentActivity as the host class.
     */
    fun createNavIntent(
            routerPath: String,
            params: Map<String, Any?>? = HashMap(),
            uniqueId: String? = null, requestCode: Int? = -1
    ): Intent {
        return createFlutterIntent(routerPath, params, uniqueId, LZFlutterNavFragmentActivity::class.java, requestCode)
    }

    fun <T : LZFlutterNavFragmentActivity> createFlutterIntent(
            routerPath: String,
            params: Map<String, Any?>? = HashMap(),
            uniqueId: String? = null, activityClass: Class<T>, requestCode: Int? = -1
    ): Intent {
        // A null requestCode becomes -1, so delegate pushes and explicit nulls both yield -1. The
        // engine is kept alive after the activity closes, and FlutterBoost's current activity is
        // the context the intent is built from.
        return LZFlutterBoostFragmentActivity.IntentBuilder(activityClass)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(uniqueId)
                .url(routerPath)
                .urlParams(params)
                .requestCode(requestCode ?: -1)
                .build(FlutterBoost.instance().currentActivity())
    }

    fun init(application: Application, iNavigatorlzFlutter: INavigatorlzFlutter) {
        initWithActivity(application, iNavigatorlzFlutter, LZFlutterNavFragmentActivity::class.java)
    }

    fun <T : LZFlutterNavFragmentActivity> initWithActivity(application: Application, iNavigatorlzFlutter: INavigatorlzFlutter, activityClass: Class<T>) {
        // Assigned before setup because EngineStartCallback and openNativePage both read it. While
        // it is null, native routes are dropped and no plugins are registered.
        navigator = iNavigatorlzFlutter
        FlutterBoost.instance().setup(application, RouteDelegate(activityClass), EngineStartCallback)
    }

    private var navigator: INavigatorlzFlutter? = null

    /**
     * 启动flutter页面
     */
    fun <T : LZFlutterNavFragmentActivity> startFlutterActivity(
            routerPath: String, params: Map<String, Any?>? = HashMap(),
            uniqueId: String? = null, activityClass: Class<T>, requestCode: Int? = -1
    ): Boolean {

        // Always reports true; the launch goes through whichever activity FlutterBoost currently
        // tracks.
        FlutterBoost.instance().currentActivity().startActivity(createFlutterIntent(routerPath, params, uniqueId, activityClass, requestCode))
        return true
    }

    /**
     * 打开flutter页面
     */
    fun openFlutterPage(
            routerPath: String, params: Map<String, Any?>? = HashMap(),
            uniqueId: String? = null, requestCode: Int? = -1
    ): Boolean {
        return startFlutterActivity(routerPath, params, uniqueId, LZFlutterNavFragmentActivity::class.java, requestCode)

    }

    /**
     * 打开原生页面
     */
    fun openNativePage(
            routerPath: String,
            params: Map<String, Any?>? = HashMap(),
            requestCode: Int = 0
    ): Boolean {
        // With no navigator set this does nothing yet still returns true. Params go through an
        // unchecked cast to non-null values, and requestCode defaults to 0 here rather than -1.
        navigator?.openNativePage(routerPath, params as Map<String, Any>?, requestCode)
        return true
    }

    class RouteDelegate<T : LZFlutterNavFragmentActivity>(private val activityClass: Class<T>) : FlutterBoostDelegate {
        override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
            // Passes null as requestCode, so the intent carries -1 whatever the Flutter side asked
            // for; the host is the class given at initialization.
            val openFlutterPage = startFlutterActivity(options.pageName(), options.arguments(), options.uniqueId(), activityClass, null)
            Logz.tag(logTag).d("openFlutterPageByUrl: $openFlutterPage ${options.uniqueId()}_${options.pageName()}")
        }

        override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
            // Unlike Flutter pushes, the route's own requestCode is forwarded to the navigator.
            val openNativePage = openNativePage(options.pageName(), options.arguments(), options.requestCode())
            Logz.tag(logTag).d("openNativePageByUrl: $openNativePage  ${options.uniqueId()}_${options.pageName()}")
        }

    }

    object EngineStartCallback : FlutterBoost.Callback {
        override fun onStart(engine: FlutterEngine?) {
            // A null engine hands null plugins to the navigator.
            navigator?.registryPlugins(engine?.plugins)
        }

    }
}
