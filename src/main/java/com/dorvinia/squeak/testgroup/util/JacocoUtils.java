/*
 * Dumps JaCoCo execution data from the in-process agent into a file on external storage, either on
 * a repeating timer or once on demand. startJacocoTimer and execJacocoNow both cancel any pending
 * task first, then schedule a fresh JacocoTask whose run calls writeCoverageData. The static
 * mTimerTask field is the shared state that lets a later call cancel the previously scheduled
 * task. deleteCoverageData removes the file so the next write starts from an empty file.
 */
package com.dorvinia.squeak.testgroup.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * des:jacocoUtil
 */

public class JacocoUtils {
    public static String TAG = "CodeCoverage";
    /**
     * The first write comes 30 000 ms after startJacocoTimer, then one every 10 000 ms
     * (TIMER_PERIOD).
     */
    private static final long TIMER_DELAY = 30 * 1000;
    private static final long TIMER_PERIOD = 10 * 1000;
    private static JacocoTask mTimerTask;
    private static String DEFAULT_COVERAGE_FILE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/183/codeCoverage/zhiya.ec";

    /**
     * Each run performs one coverage write on the thread of the Timer that scheduled it.
     */
    static class JacocoTask extends TimerTask {
        @Override
        public void run() {
            writeCoverageData();
        }
    }

    public static void startJacocoTimer() {
        // Cancelling first leaves mTimerTask null, so the check below passes and any previously
        // scheduled task stops firing.
        stopJacocoTimer();
        try {
            if (mTimerTask == null) {
                mTimerTask = new JacocoTask();
                Timer mTimer = new Timer("JacocoTimer");
                mTimer.schedule(mTimerTask, TIMER_DELAY, TIMER_PERIOD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopJacocoTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot variant: cancels any periodic task and schedules a single write with zero delay, on
     * a new Timer thread.
     */
    public static void execJacocoNow() {
        stopJacocoTimer();

        try {
            if (mTimerTask == null) {
                mTimerTask = new JacocoTask();
                Timer mTimer = new Timer("JacocoTimer-2");
                mTimer.schedule(mTimerTask, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteCoverageData() {
        File file = new File(DEFAULT_COVERAGE_FILE_PATH);

        if (file.exists()) {
            Log.d(TAG, "清除旧zhiya.ec");
            try {
                // The boolean result of delete() is ignored; only an exception is caught.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "未统计到覆盖率数据，无法删除zhiya.ec");
        }
    }

    /**
     * Makes sure the file and its parent directory exist, then fetches the JaCoCo runtime agent by
     * reflection and appends its current execution data to the file.
     */
    public static void writeCoverageData() {
        File file = new File(DEFAULT_COVERAGE_FILE_PATH);
        if (!file.exists()) {
            try {
                Log.d(TAG, "创建zhiya.ec");
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!file.getParentFile().exists()) {
            try {
                file.getParentFile().mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OutputStream out = null;
        try {
            Log.d(TAG, "保存代码覆盖率数据" + DEFAULT_COVERAGE_FILE_PATH + "    线程：" + Thread.currentThread().getName());
            // Append mode is on, so each call adds another dump after the earlier ones instead of
            // replacing them; deleteCoverageData is the way to start fresh.
            out = new FileOutputStream(DEFAULT_COVERAGE_FILE_PATH, true);
            // Reflection avoids a compile-time dependency on the agent class; if the class is
            // absent, the exception is caught and logged below.
            Object agent = Class.forName("org.jacoco.agent.rt.RT")
                    .getMethod("getAgent")
                    .invoke(null);

            // Passing false to getExecutionData keeps the agent's counters, so successive dumps
            // are cumulative.
            out.write((byte[]) agent.getClass()
                    .getMethod("getExecutionData", boolean.class)
                    .invoke(agent, false));

        } catch (Exception e) {
            Log.d(TAG, e.toString(), e);
        } finally {
            // The stream is closed whether or not the reflective calls fail; out is null only if
            // the stream could not be opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
