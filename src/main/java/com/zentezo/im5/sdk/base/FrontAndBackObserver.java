/*
 * Counts started activities in a static counter shared by all instances. It posts
 * EVENT_IS_FOREGROUND on EventBus2 when that count moves between zero and one: true when the first
 * activity starts, false when the last one stops. Only the start and stop callbacks change state;
 * onActivityDestroyed only logs, and the other callbacks do nothing.
 */
package com.zentezo.im5.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;

public class FrontAndBackObserver implements Application.ActivityLifecycleCallbacks{
    private static final String TAG = "im5.FrontAndBackObserver";
    private static volatile int activityCount = 0;
    @Override
    @SuppressLint("LongLogTag")
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    @SuppressLint("LongLogTag")
    public void onActivityStarted(Activity activity) {
        BlockTracer2.begin(20748);
        // The check comes before the increment, so the event fires only on the step from 0 to 1. A
        // second started activity finds 1 and posts nothing.
        if (activityCount == 0) {
            EventBus2.getInstance().post2(new Event(EventType.EVENT_IS_FOREGROUND, true));
        }
        ++activityCount;
        Log.d(TAG, activity.getLocalClassName() + ":onActivityStarted(), activityCount=" + activityCount);
        BlockTracer2.end(20748);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onActivityResumed(Activity activity) {

    }

    @Override
    @SuppressLint("LongLogTag")
    public void onActivityPaused(Activity activity) {

    }

    @Override
    @SuppressLint("LongLogTag")
    public void onActivityStopped(Activity activity) {
        BlockTracer2.begin(20751);
        // The decrement comes first, so the false event fires only when the count reaches zero.
        // Each stop should follow a start; otherwise the count drops below zero and the zero
        // checks no longer match the real foreground state.
        --activityCount;
        if (activityCount == 0) {
            EventBus2.getInstance().post2(new Event(EventType.EVENT_IS_FOREGROUND, false));
        }
        Log.d(TAG, activity.getLocalClassName() + ":onActivityStopped(), activityCount=" + activityCount);
        BlockTracer2.end(20751);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    @SuppressLint("LongLogTag")
    public void onActivityDestroyed(Activity activity) {
        BlockTracer2.begin(20753);
        Log.d(TAG, activity.getLocalClassName() + ":onActivityDestroyed()");
        BlockTracer2.end(20753);
    }
}
