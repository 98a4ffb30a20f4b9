package com.zentezo.component.basetool.common

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the app's activities to tell whether the app is in the foreground, which activity is on
 * top, and tells listeners when the app goes to the foreground or the background.
 * ComponentContextProvider starts it when the process starts.
 */
object AppStateWatcher {

    /** Null until the first activity has started or stopped. */
    @JvmField
    var isForeground: Boolean? = null

    @JvmField
    var currentActivityRef: WeakReference<Activity>? = null

    @JvmField
    var topActivityRef: WeakReference<Activity>? = null

    val isAppForeground: Boolean?
        get() = isForeground

    private val stateWatchers = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val foregroundListeners = CopyOnWriteArrayList<() -> Unit>()
    private val exitBackListeners = CopyOnWriteArrayList<() -> Unit>()
    private var startedCount = 0
    private var registered = false

    /** Called with true when the app comes to the foreground, false when it goes to the background. */
    @JvmStatic
    fun addAppStateWatcher(watcher: (Boolean) -> Unit) {
        stateWatchers.add(watcher)
    }

    @JvmStatic
    fun addAppStateListener(listener: (Boolean) -> Unit) {
        stateWatchers.add(listener)
    }

    @JvmStatic
    fun addForegroundListener(listener: () -> Unit) {
        foregroundListeners.add(listener)
    }

    /** Same as addForegroundListener. */
    @JvmStatic
    fun e(listener: () -> Unit) {
        foregroundListeners.add(listener)
    }

    @JvmStatic
    fun addExitBackListener(onExitBack: () -> Unit) {
        exitBackListeners.add(onExitBack)
    }

    @JvmStatic
    fun init(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount == 1) {
                    isForeground = true
                    stateWatchers.forEach { it(true) }
                    foregroundListeners.forEach { it() }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
                topActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount <= 0) {
                    startedCount = 0
                    isForeground = false
                    stateWatchers.forEach { it(false) }
                    exitBackListeners.forEach { it() }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivityRef?.get() === activity) currentActivityRef = null
                if (topActivityRef?.get() === activity) topActivityRef = null
            }
        })
    }

    /**
     * Started by the manifest before the Application's onCreate; starts the watcher. Its
     * meta-data names the component initializers (ComponentInitializer reads them).
     */
    class ComponentContextProvider : ContentProvider() {
        override fun onCreate(): Boolean {
            (context?.applicationContext as? Application)?.let { init(it) }
            return true
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?,
                            selectionArgs: Array<out String>?): Int = 0
    }
}
