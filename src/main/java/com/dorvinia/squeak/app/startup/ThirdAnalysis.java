/*
 * Builds a fresh TencentBugly task, separate from the one TasksDirector registers. If that task is
 * enabled, it runs once on the shared thread pool, and the caller does not wait for it.
 */
package com.dorvinia.squeak.app.startup;

import com.dorvinia.squeak.app.startup.task.ThirdPartyInitTask;
import com.dorvinia.squeak.base.base.executor.ThreadExecutor;

public class ThirdAnalysis {

    public static void init() {
        final ThirdPartyInitTask.TencentBugly buglyTask = new ThirdPartyInitTask.TencentBugly();
        if (buglyTask.isEnabled()) {
            ThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    buglyTask.run();
                }
            }, 1);
        }
    }
}
