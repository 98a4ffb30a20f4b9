package com.zentezo.navigator_lzflutter.router.core.navigator

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zentezo.navigator_lzflutter.router.INavigatorlzFlutter
import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.zentezo.navigator_lzflutter.router.view.custom.LZFlutterNavFragmentActivity
import java.lang.ref.WeakReference

/**
 * The Flutter navigator's entry: keeps the app's [INavigatorlzFlutter], the activity class that
 * hosts Flutter pages, and the activity on top (the one Flutter-side requests act on); it starts
 * the engine (FlutterRouter over FlutterBoost), whose start hands its plugin registry to the app's
 * registryPlugins.
 */
object FlutterNavigator {

    private var navigator: INavigatorlzFlutter? = null
    private var containerClass: Class<out Activity>? = null
    private var currentActivityRef: WeakReference<Activity>? = null
    private var initialized = false

    @JvmStatic
    fun initialize(application: Application, navigator: INavigatorlzFlutter, containerClass: Class<out Activity>) {
        this.navigator = navigator
        this.containerClass = containerClass
        if (initialized) {
            return
        }
        initialized = true
        @Suppress("UNCHECKED_CAST")
        FlutterRouter.initWithActivity(application, navigator, containerClass as Class<LZFlutterNavFragmentActivity>)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivityRef?.get() === activity) {
                    currentActivityRef = null
                }
            }
        })
    }

    /** the activity on top, or null when none is alive */
    @JvmStatic
    fun currentActivity(): Activity? = currentActivityRef?.get()
}
