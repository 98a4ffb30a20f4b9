/*
 * Keeps one integer per live activity, keyed by System.identityHashCode, in a SparseIntArray. The
 * create callback seeds the entry, each start increments it, and destroy removes it, so
 * getActivityDirection reads -1 after destroy.
 */
package com.zentezo.component.tekiapm.tracer.activity.direction

import android.app.Activity
import android.os.Bundle
import android.util.SparseIntArray
import com.zentezo.component.tekiapm.logger.ApmLogger

/**
 * Tracks a per-activity counter: 0 on a fresh create, 2 on a restored create,
 * plus one for every start. [getActivityDirection] reports 1 once the counter
 * reaches 2, otherwise 0, and -1 for an unknown activity.
 */
class ActivityDirectionWatcher {

    private val TAG: String = "ActivityDirectionWatcher"

    private val directions: SparseIntArray = SparseIntArray()

    fun getActivityDirection(activity: Activity): Int {
        val key = System.identityHashCode(activity)
        val direction = directions.get(key, -1)
        if (direction == -1) {
            ApmLogger.warn(TAG, "getActivityDirection failed, activity is not created or resumed")
            return -1
        }

        // For example, a fresh create stores 0 and the first start makes it 1, giving 0. A second
        // start makes it 2, giving 1. A restored create stores 2, so it gives 1 even before any
        // start.
        val result = if (direction >= 2) 1 else 0
        ApmLogger.debug(
            TAG,
            "getActivityDirection, activity: ${activity.javaClass.simpleName}, direction: $result"
        )

        return result
    }

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ApmLogger.debug(
            TAG,
            "onActivityCreated, activity: ${activity.javaClass.simpleName}, savedInstanceState: $savedInstanceState"
        )

        if (savedInstanceState == null) {
            directions.put(System.identityHashCode(activity), 0)
        } else {
            directions.put(System.identityHashCode(activity), 2)
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        directions.delete(System.identityHashCode(activity))
    }

    fun onActivityStarted(activity: Activity) {
        val key = System.identityHashCode(activity)
        // Without a prior create, get falls back to 0, so a start alone stores 1.
        val count = directions.get(key)
        directions.put(key, count + 1)
    }

}
