/*
 * Reports the class name of the activity held by AppStateWatcher's weak current-activity
 * reference, or "unknown" when none can be read. The lookup method is static, so callers need
 * neither INSTANCE nor the private constructor.
 */
package com.zentezo.component.tekiapm.utils;

import android.app.Activity;
import android.content.ComponentName;

import com.zentezo.component.basetool.common.AppStateWatcher;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;

public final class ForegroundActivityInfo {

    private static final String TAG = "AppInfoUtils";
    private static final String UNKNOWN = "unknown";

    public static final ForegroundActivityInfo INSTANCE = new ForegroundActivityInfo();

    private ForegroundActivityInfo() {
    }

    @NotNull
    public static String getCurrentActivityClassName() {
        WeakReference<Activity> weakReference = AppStateWatcher.currentActivityRef;
        // Each link can be missing: no reference set yet, an activity already collected, or a null
        // component name or class name. Every such case returns UNKNOWN rather than null, which
        // keeps the @NotNull contract.
        if (weakReference != null) {
            Activity activity = weakReference.get();
            if (activity != null) {
                ComponentName componentName = activity.getComponentName();
                if (componentName != null) {
                    String className = componentName.getClassName();
                    if (className != null) {
                        return className;
                    }
                    return UNKNOWN;
                }
            }
        }
        return UNKNOWN;
    }
}
