package com.dorvinia.squeak.base.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created (BaseActivity adds itself in onCreate
 * and removes itself in onDestroy), and the one now resumed.
 */
public class ActivityTaskManager {
    private static final ActivityTaskManager INSTANCE = new ActivityTaskManager();

    private final List<Activity> activities = new ArrayList<>();
    private Activity resumedActivity;
    private boolean callbacksRegistered;

    public static ActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (!callbacksRegistered && activity.getApplication() != null) {
            callbacksRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new ResumeTracker());
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /**
     * The last created activity that is still open, or null.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * The activity now in the resumed state, or null while none is.
     */
    public synchronized Activity getResumedActivity() {
        return resumedActivity;
    }

    public synchronized <T extends Activity> List<T> getActivitiesByClass(Class<T> cls) {
        List<T> result = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                result.add(cls.cast(activity));
            }
        }
        return result;
    }

    private class ResumeTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ActivityTaskManager.this) {
                resumedActivity = activity;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (ActivityTaskManager.this) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
