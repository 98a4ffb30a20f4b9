/*
 * Forwards activity and fragment lifecycle events to the UmsAgent analytics SDK. Each call is
 * wrapped in a TriggerExecutor and passed to ThreadUtil.executor with ExecuteThread.single(), so
 * the SDK call runs inside that executor rather than directly in the caller's code. Every task
 * returns false, and each UmsAgent call sits inside a try that logs its exceptions instead of
 * letting them escape.
 */
package com.dorvinia.squeak.base.base.utils;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;

public class ThirdAnalysisUtil {

    public static void onDestroy(Context context) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                return false;
            }
        }, ExecuteThread.single());
    }

    public static void onPause(Activity activity) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                try {
                    // The task captures the activity and checks it for null when the task runs,
                    // not when onPause is called.
                    if (activity != null) {
                        UmsAgent.onPause(activity);
                    }
                } catch (Exception e) {
                    // If logging the exception itself throws, that second exception is logged
                    // instead of escaping the task.
                    try {
                        Ln.e(e);
                    } catch (Exception e2) {
                        Ln.e(e2);
                    }
                }
                return false;
            }
        }, ExecuteThread.single());
    }

    /**
     * Works like onPause but calls UmsAgent.onResume, with the same null check and nested logging.
     */
    public static void onResume(Activity activity) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                try {
                    if (activity != null) {
                        UmsAgent.onResume(activity);
                    }
                } catch (Exception e) {
                    try {
                        Ln.e(e);
                    } catch (Exception e2) {
                        Ln.e(e2);
                    }
                }
                return false;
            }
        }, ExecuteThread.single());
    }


    public static void onPageStart(Activity activity, String webViewName) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                if (activity != null) {
                }
                return false;
            }
        }, ExecuteThread.single());
    }

    public static void onPageEnd(Activity activity, String webViewName) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                if (activity != null) {
                }
                return false;
            }
        }, ExecuteThread.single());
    }


    /**
     * b selects the event: true reports a fragment resume with f itself, false reports a pause
     * with f's host activity.
     */
    public static void cobubFragment(Fragment f, boolean b) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                //cobub
                try {
                    if (b) {
                        UmsAgent.onFragmentResume(f);
                    } else {
                        // getActivity is read when the task runs, so a fragment that is detached
                        // by then reports no pause.
                        if (null != f.getActivity())
                            UmsAgent.onFragmentPause(f.getActivity());
                    }
                } catch (Exception e) {
                    //cobub
                    Ln.e(e);
                }
                return false;
            }
        }, ExecuteThread.single());
    }

}
