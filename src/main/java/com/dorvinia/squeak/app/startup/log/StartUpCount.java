/*
 * Static timing points for startup phases, backed by one six-slot MultiStepCount. Each create call
 * begins a phase's slot, and the matching done call logs it and stores the elapsed milliseconds in
 * the shared StartUpStatisticalEvent. beginCount and endCount time arbitrary steps in one reusable
 * slot. Every public method is skipped once isFinished is set, since finish clears both shared
 * objects.
 */
package com.dorvinia.squeak.app.startup.log;

public class StartUpCount {

    private static final int KEY_APP = 0;
    private static final int KEY_APPLICATION = 1;
    private static final int KEY_WORKER_PROFILE = 2;
    private static final int KEY_ENTRYPOINT_ACTIVITY = 3;
    private static final int KEY_REPEAT = 5;
    private static final int MAX_STEP = 6;

    private static MultiStepCount count = new MultiStepCount(MAX_STEP);
    private static StartUpStatisticalEvent statisticalEvent = new StartUpStatisticalEvent();
    private static boolean isFinished = false;

    public static final String TAG = "STARTUP_";

    public static void applicationCreate() {
        if (!isFinished) {
            count.begin(KEY_APP, TAG + "APP");
            count.begin(KEY_APPLICATION, TAG + "Application");
        }
    }

    public static void applicationInitDone() {
        if (!isFinished) {
            count.printOneStep(KEY_APPLICATION);
            // The step is printed first, and finish then returns the elapsed value that printing
            // froze, so the logged and stored values match.
            statisticalEvent.application = count.finish(KEY_APPLICATION);
        }
    }

    public static void workerProfileCreate() {
        if (!isFinished) {
            count.begin(KEY_WORKER_PROFILE, TAG + "WorkerProfile");
        }
    }

    public static void workerProfileInitDone() {
        if (!isFinished) {
            count.printOneStep(KEY_WORKER_PROFILE);
            statisticalEvent.workerfile = count.finish(KEY_WORKER_PROFILE);
        }
    }

    public static void entryPointActivityCreate() {
        if (!isFinished) {
            count.begin(KEY_ENTRYPOINT_ACTIVITY, TAG + "EnterPointActivity");
        }
    }

    public static void entryPointActivityResumeDone() {
        if (!isFinished) {
            count.printOneStep(KEY_ENTRYPOINT_ACTIVITY);
            statisticalEvent.entrypointactivity = count.finish(KEY_ENTRYPOINT_ACTIVITY);
        }
    }

    public static void beginCount(String flag) {
        if (!isFinished) {
            // All repeated steps share one slot, so calls must alternate begin and end. A second
            // begin before endCount keeps the first start time and only swaps the tag.
            count.begin(KEY_REPEAT, TAG + flag);
        }
    }

    public static void endCount() {
        if (!isFinished) {
            count.printOneStep(KEY_REPEAT);
        }
    }

    private static void finish() {
        isFinished = true;
        count = null;
        statisticalEvent = null;
    }
}
