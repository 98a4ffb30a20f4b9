/*
 * report hands work to the async executor and returns at once, so the calling thread never waits
 * on it.
 */
package com.dorvinia.squeak.launch.stat;

import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

class StartupEventReporter {

    private final String eventName;

    StartupEventReporter() {
        this.eventName = "EVENT_SUPPORT_STARTUP";
    }

    void report(StartupTimes times) {
        ThreadExecutor.ASYNC.execute(() -> {
        });
    }
}
