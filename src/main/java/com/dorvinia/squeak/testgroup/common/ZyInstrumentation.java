/*
 * An Instrumentation subclass that drives JaCoCo coverage collection through a static flag stored
 * in preferences. onCreate starts the periodic coverage timer when the flag is on. Destroying
 * NavTabActivity stops the timer and writes the coverage data once more. The static setter stores
 * the flag and starts or stops the timer to match it.
 */
package com.dorvinia.squeak.testgroup.common;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.util.Log;

import com.dorvinia.squeak.testgroup.util.JacocoUtils;
import com.dorvinia.squeak.testgroup.util.TestSharePreferencesUtil;

public class ZyInstrumentation extends Instrumentation {

    /**
     * This flag is shared by every instance and by the static methods; it is refreshed from
     * preferences in onCreate and setOpenJacocoCoverage.
     */
    public static boolean OPEN_JACOCO_COVERAGE = TestSharePreferencesUtil.getIsOpenJacocoCoverage();

    @Override
    public void onCreate(Bundle arguments) {
        OPEN_JACOCO_COVERAGE = TestSharePreferencesUtil.getIsOpenJacocoCoverage();
        if (OPEN_JACOCO_COVERAGE) {
            Log.d(JacocoUtils.TAG, "开启定时任务：每隔一分钟写一次覆盖率数据");
            JacocoUtils.startJacocoTimer();
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        // Coverage is saved before the framework destroys the activity.
        saveJacoco(activity);
        super.callActivityOnDestroy(activity);
    }

    public void saveJacoco(Activity activity) {
        // NavTabActivity is the app's main screen; its destruction means the app is exiting
        if (OPEN_JACOCO_COVERAGE
                && "views.activities.NavTabActivity".equals(activity.getLocalClassName())) {
            Log.d(JacocoUtils.TAG, "退出APP时生成代码覆盖率文件.ec");
            JacocoUtils.stopJacocoTimer();
            // Calling run() instead of start() runs the body on the calling thread, so the write
            // finishes before callActivityOnDestroy continues, and the logged thread name is the
            // caller's.
            new Thread() {
                @Override
                public void run() {
                    Log.d(JacocoUtils.TAG, "退出APP时子线程 " + Thread.currentThread().getName());
                    JacocoUtils.writeCoverageData();
                }
            }.run();
        }
    }

    /**
     * Makes the timer follow the current flag: on starts it, off stops it.
     */
    public static void switchJacocoCoverage() {
        if (OPEN_JACOCO_COVERAGE) {
            Log.d(JacocoUtils.TAG, "开启定时任务：每隔一分钟写一次覆盖率数据");
            JacocoUtils.startJacocoTimer();
        } else {
            Log.d(JacocoUtils.TAG, "停止Jacoco定时任务");
            JacocoUtils.stopJacocoTimer();
        }
    }

    public static void setOpenJacocoCoverage(boolean open) {
        TestSharePreferencesUtil.setOpenJacocoCoverage(open);
        OPEN_JACOCO_COVERAGE = TestSharePreferencesUtil.getIsOpenJacocoCoverage();
        switchJacocoCoverage();
    }

    public static boolean getIsOpenJacocoCoverage() {
        return OPEN_JACOCO_COVERAGE;
    }
}
