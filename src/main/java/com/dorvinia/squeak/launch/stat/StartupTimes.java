/*
 * Holds per-phase durations as primitive longs; the copy constructor takes a snapshot that later
 * writes to the source do not change.
 */
package com.dorvinia.squeak.launch.stat;

/**
 * 各启动阶段的耗时（毫秒）
 */
class StartupTimes {
    long appCost;
    long applicationCost;
    long workerCost;
    long enterPointCost;

    public StartupTimes(){

    }

    public StartupTimes(StartupTimes times){
        this.appCost =times.appCost;
        this.applicationCost =times.applicationCost;
        this.workerCost =times.workerCost;
        this.enterPointCost =times.enterPointCost;
    }

}
