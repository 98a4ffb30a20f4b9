/*
 * Forwards analytics calls to whatever IAnalysis implementation is registered with ServiceLocator,
 * and wraps each call in BlockTracer2 begin/end markers that carry a distinct numeric id. The
 * three logEvent variants hand their call to ThreadExecutor.IO and return at once, so the event
 * reaches the service later on that executor. The pause, resume and cache-post methods call the
 * service on the caller's thread. Each call goes through the ServiceLocator proxy, so until an
 * implementation class is registered for IAnalysis the calls return without reaching any service.
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.base.base.analytics.IAnalysis;

/**
 * 数据统计工具类
 */
public class AnalyticsUtils {

    public static void logEvent(final Context context, final String eventName) {
        BlockTracer2.begin(53593);
        // The Runnable captures context and eventName, so the caller's Context stays referenced
        // until the IO task has run.
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.begin(54175);
                ServiceLocator.get(IAnalysis.class).onEvent(context, eventName);
                BlockTracer2.end(54175);
            }
        });
        BlockTracer2.end(53593);
    }

    public static void logEventWithValue(final Context context, final String eventName, final String value) {
        BlockTracer2.begin(53594);
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.begin(39337);
                ServiceLocator.get(IAnalysis.class).onEvent(context, eventName, value);
                BlockTracer2.end(39337);
            }
        });
        BlockTracer2.end(53594);
    }


    /**
     * isDirect is passed unchanged to the four-argument onEvent overload on the IO executor.
     */
    public static void logEventWithFlag(final Context context, final String eventName, final String value, final boolean isDirect) {
        BlockTracer2.begin(53595);
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.begin(40564);
                ServiceLocator.get(IAnalysis.class).onEvent(context, eventName, value, isDirect);
                BlockTracer2.end(40564);
            }
        });
        BlockTracer2.end(53595);
    }


    /**
     * The body is empty, so calling this has no effect.
     */
    public static void prepareAnalytics(Context context) {
    }

    /**
     * Unlike the logEvent methods, this runs on the caller's thread, so pause and resume reach the
     * service in the order the caller makes them.
     */
    public static void onActivityPaused(Context context, String pageName) {
        BlockTracer2.begin(53590);
        ServiceLocator.get(IAnalysis.class).onActivityPause(context, pageName);
        BlockTracer2.end(53590);
    }

    public static void onActivityResumed(Context context, String pageName) {
        BlockTracer2.begin(53591);
        ServiceLocator.get(IAnalysis.class).onActivityResume(context, pageName);
        BlockTracer2.end(53591);
    }

    public static void postCachedData(Context context) {
        BlockTracer2.begin(53592);
        ServiceLocator.get(IAnalysis.class).postCacheDataToServer(context);
        BlockTracer2.end(53592);
    }


    /**
     * The body is empty and neither argument is used.
     */
    @Deprecated
    public static void setFragmentUserVisible(Fragment fragment, boolean isVisibleToUser) {
    }
}
