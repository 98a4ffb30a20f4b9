/*
 * Launcher activity that starts the app's startup flow. onCreate records the launch intent, and
 * for a launcher start it finishes itself when it is not the task root and creates a shortcut on
 * an IO thread. It compares the task id with a static value from the last instance to set
 * finishAfterResume, then logs a push-status event and runs a one-time preferences import.
 * onResume hands control to LaunchStartupManager and falls back to LaunchDispatcher when that
 * returns false. The back key is ignored.
 */
package com.dorvinia.squeak.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.AppManager;
import com.dorvinia.squeak.app.launch.LaunchDispatcher;
import com.dorvinia.squeak.app.launch.LaunchStartupManager;
import com.dorvinia.squeak.base.activity.state.StateHolder;
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils;
import com.dorvinia.squeak.base.base.utils.MmkvPreferencesMigrator;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.preferences.AppPreferences;
import com.dorvinia.squeak.base.managers.heartbeat.PageActivityTracker;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.notification.NotificationFactory;

@PageActivityTracker(ignore = true)
@SensorsDataIgnoreTrackAppViewScreen
public class EntryPointActivity extends BaseActivity {
    public static final String APP_SCHEME = "zhiyaapp";
    public static final String CAN_FINISH = "can_finish";
    public static final String KEY_COMPONENT_NAME = "component_name";
    /**
     * Static, so it outlives each instance in the process; it starts at 0 and holds the task id
     * from the last instance that saw a new task.
     */
    private static int lastTaskId;
    /**
     * Set by onNewIntent or, when still null, from getIntent() in onCreate; its flags decide
     * hasClearTop.
     */
    private Intent launchIntent;
    private boolean hasClearTop = false;
    private boolean finishAfterResume = false;

    @Override
    public void setStatusBar() {
    }

    public boolean isFinishAfterResume() {
        return this.finishAfterResume;
    }

    /**
     * Builds the same MAIN action and LAUNCHER category that onCreate checks for, and targets this
     * class by name.
     */
    public static Intent getLauchIntent(Context context) {
        BlockTracer2.enter(3582);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, EntryPointActivity.class.getName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        BlockTracer2.exit(3582);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        BlockTracer2.enter(3585);
        Ln.d("EntryPointActivity onNewIntent Intent" + intent.toString());
        // Stored and also passed to setIntent, so both launchIntent and later getIntent() calls
        // see the newest intent.
        this.launchIntent = intent;
        super.onNewIntent(intent);
        setIntent(intent);
        BlockTracer2.exit(3585);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        BlockTracer2.enter(3588);
        StateHolder.setState(1);
        Logz.tag("launchTag").d("EntryPointActivity - onCreate");
        if (this.launchIntent == null) {
            Ln.d("EntryPointActivity onCreate intent");
            this.launchIntent = getIntent();
        }
        if (getIntent() != null) {
            Ln.d("EntryPointActivity onCreate getIntent" + getIntent().toString());
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        super.onCreate(bundle);
        if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
            // A launcher start on top of an existing task only brings that task forward.
            if (!isTaskRoot()) {
                finish();
                Ln.d("EntryPointActivity onCreate finish");
            }
            // Shortcut creation runs off the main thread and only when
            // MobileUtils.canCreateShort() allows it.
            ThreadExecutor.IO.execute(new Runnable() {
                @Override
                public void run() {
                    BlockTracer2.enter(3459);
                    if (MobileUtils.canCreateShort()) {
                        AppManager.createShortcut();
                    }
                    BlockTracer2.exit(3459);
                }
            });
        }
        // Example: flags 0x14000000 contain FLAG_ACTIVITY_CLEAR_TOP (0x04000000), so the mask
        // equals it and hasClearTop is true; with flags 0x10000000 it is false.
        this.hasClearTop = (this.launchIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP;
        Ln.d("EntryPointActivity onCreate  getTaskId()=%s  ,  getFlags()=%s", getTaskId(), this.launchIntent.getFlags());
        // Same task as the last recorded instance: finish after resume unless CLEAR_TOP was set. A
        // different task: never finish, and remember this task id.
        if (lastTaskId == getTaskId()) {
            this.finishAfterResume = !this.hasClearTop;
            Ln.d("EntryPointActivity onCreate mTaskId == getTaskId() mHasClearTop" + this.hasClearTop);
        } else {
            this.finishAfterResume = false;
            lastTaskId = getTaskId();
        }
        AnalyticsEvents.onEvent("EVENT_ACCOUNT_REGISTER_FLASHSCREEN_EXPOSURE");
        // A failing notification check is logged as disabled, the same as a negative result.
        try {
            if (NotificationFactory.isNotificationEnabled(this)) {
                AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_PUSH_STATUS_RESULT", "status", "enable");
            } else {
                AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_PUSH_STATUS_RESULT", "status", "disable");
            }
        } catch (Exception unused) {
            AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_PUSH_STATUS_RESULT", "status", "disable");
        }
        MmkvPreferencesMigrator.INSTANCE.importOnce(ApplicationContext.getPreferencesName(), 0);
        BlockTracer2.exit(3588);
    }

    private Boolean isFirstShowWelcomeVideo() {
        BlockTracer2.enter(3591);
        Boolean isFirstShowWelcomeVideo = AppPreferences.INSTANCE.getFirstShowWelcomeVideo();
        BlockTracer2.exit(3591);
        return isFirstShowWelcomeVideo;
    }

    @Override
    public void onResume() {
        BlockTracer2.enter(3590);
        super.onResume();
        Logz.tag("EntryPointActivity").i("应用启动流程开始");
        // LaunchDispatcher runs only when LaunchStartupManager.startupActivity returns false.
        if (!LaunchStartupManager.startupActivity(this)) {
            new LaunchDispatcher(this).dispatch();
        }
        BlockTracer2.exit(3590);
    }

    @Override
    public void onPause() {
        BlockTracer2.enter(3592);
        super.onPause();
        // Reports the pause with the application context and this class's simple name as the page
        // label.
        AnalyticsUtils.onActivityPaused(ApplicationContext.getContext(), EntryPointActivity.class.getSimpleName());
        BlockTracer2.exit(3592);
    }

    @Override
    protected void onDestroy() {
        BlockTracer2.enter(3593);
        super.onDestroy();
        Ln.d("EntryPointActivity onDestroy");
        BlockTracer2.exit(3593);
    }
}
