/*
 * Posts startup timings as a JSON event through RDSAgent on the shared thread pool, so the caller
 * does not wait for serialization or sending.
 */
package com.dorvinia.squeak.app.startup.log;

import com.google.gson.Gson;
import com.dorvinia.lizhifm.rds.RDSAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.base.base.executor.ThreadExecutor;

/**
 * 启动耗时分析
 */
class StartUpStatistical {

    private final String EVENT_ID;

    StartUpStatistical() {
        EVENT_ID = "EVENT_SUPPORT_STARTUP";
    }

    void postStartupEvent(final StartUpStatisticalEvent eventResult) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Serialized only when the pool runs this, so field changes made before then are
                // included.
                RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_ID, new Gson().toJson(eventResult));
            }
        }, 2);
    }
}
