package com.zentezo.component.basetool.common

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks whether the app is in the foreground from the activity lifecycle, and tells the
 * registered watchers when it moves between foreground and background.
 *
 * It starts itself through [ComponentContextProvider] (declared in the manifest), or through
 * [init] with the application.
 */
object AppStateWatcher {

    private val appStateWatchers = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val foregroundListeners = CopyOnWriteArrayList<() -> Unit>()
    private val exitBackListeners = CopyOnWriteArrayList<() -> Unit>()

    private var startedCount = 0
    private var installed = false

    /** null until the first activity starts. */
    @JvmStatic
    var isForeground: Boolean? = null
        private set

    @JvmStatic
    val isAppForeground: Boolean?
        get() = isForeground

    @JvmField
    var currentActivityRef: WeakReference<Activity>? = null

    @JvmStatic
    val topActivityRef: WeakReference<Activity>?
        get() = currentActivityRef

    /** watcher(true) when the app comes to the foreground, watcher(false) when it goes to the background. */
    @JvmStatic
    fun addAppStateWatcher(watcher: (Boolean) -> Unit) {
        appStateWatchers.add(watcher)
    }

    @JvmStatic
    fun removeAppStateWatcher(watcher: (Boolean) -> Unit) {
        appStateWatchers.remove(watcher)
    }

    /** listener() each time the app comes to the foreground. */
    @JvmStatic
    fun addForegroundListener(listener: () -> Unit) {
        foregroundListeners.add(listener)
    }

    /** onExitBack() each time the app goes to the background. */
    @JvmStatic
    fun addExitBackListener(onExitBack: () -> Unit) {
        exitBackListeners.add(onExitBack)
    }

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (installed) return
        val app = context.applicationContext as? Application ?: return
        installed = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount == 1) changeState(true)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                if (startedCount > 0) startedCount--
                if (startedCount == 0) changeState(false)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivityRef?.get() === activity) currentActivityRef = null
            }
        })
    }

    private fun changeState(foreground: Boolean) {
        if (isForeground == foreground) return
        isForeground = foreground
        appStateWatchers.forEach { it(foreground) }
        if (foreground) foregroundListeners.forEach { it() } else exitBackListeners.forEach { it() }
    }

    /**
     * Gives the watcher the application at process start; declared in the manifest.
     */
    class ComponentContextProvider : ContentProvider() {
        override fun onCreate(): Boolean {
            context?.let { init(it) }
            return true
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    }
}
