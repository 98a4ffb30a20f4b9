/*
 * Holds phase durations in milliseconds; Gson turns the four field names into the JSON keys that
 * StartUpStatistical posts.
 */
package com.dorvinia.squeak.app.startup.log;

class StartUpStatisticalEvent {
    long app;
    long application;
    long workerfile;
    long entrypointactivity;

    public StartUpStatisticalEvent(){}

    public StartUpStatisticalEvent(StartUpStatisticalEvent statistical) {
        app = statistical.app;
        application = statistical.application;
        workerfile = statistical.workerfile;
        entrypointactivity = statistical.entrypointactivity;
    }
}
