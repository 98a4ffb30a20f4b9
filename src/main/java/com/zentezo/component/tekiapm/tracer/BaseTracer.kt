/*
 * Abstract base for tracers, plus a process-wide record of the most recently resumed activity's
 * class name. register() attaches lifecycle callbacks to the Application. Only onActivityResumed
 * does any work: it overwrites the stored name. The other callbacks just defer to the adapter's
 * defaults. Until an activity resumes after registration, the name keeps its initial value.
 */
package com.zentezo.component.tekiapm.tracer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.zentezo.component.tekiapm.tracer.startup.internal.ActivityLifecycleCallbacksAdapter

abstract class BaseTracer : ITracer {

    protected var tracerName: String = ""

    @CallSuper
    fun onAttach(context: Context?, tracerName: Any?) {
    }

    companion object {

        /**
         * Fixes the JVM method name so Java callers see getCurrentActivityName on the companion.
         */
        @JvmName("getCurrentActivityName")
        fun getCurrentActivityName() = currentActivityName

        private var currentActivityName = "unknow"

        fun register(context: Context?) {
            // The safe cast means nothing is registered when the context is null or its
            // application context is not an Application.
            val application = context?.applicationContext as? Application
            // Each call registers a new callbacks object. Calling this twice gives two listeners,
            // and both write the same name.
            application?.registerActivityLifecycleCallbacks(CurrentActivityCallbacks())
        }

        private class CurrentActivityCallbacks : ActivityLifecycleCallbacksAdapter {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                // Stores the fully qualified class name, so the value is always the last activity
                // to reach resumed.
                currentActivityName = activity.componentName.className
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                super.onActivitySaveInstanceState(activity, outState)
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
            }

        }
    }

}
