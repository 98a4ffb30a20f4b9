/*
 * Static timing points for startup phases, backed by one StepTimers with six slots and one
 * StartupTimes record. Each start method begins a named timer in a fixed slot. Each end method
 * logs that slot and, for the application, worker and enter-point phases, also stores its
 * duration. Every method returns at once when disabled is set, which also keeps them from touching
 * the nulled fields.
 */
package com.dorvinia.squeak.launch.stat;

/**
 * 基于StartupTimes数据，StartupStats负责收集各阶段启动信息
 */
public class StartupStats {

    public static final String STARTUP_PREFIX="STARTUP_";

    private static final int KEY_APP =0;
    private static final int KEY_APPLICATION =1;
    private static final int KEY_WORKER =2;
    private static final int KEY_ENTER_POINT=3;
    private static final int KEY_CUSTOM=5;

    private static final int SLOT_COUNT=6;

    private static StepTimers timers=new StepTimers(SLOT_COUNT);
    private static StartupTimes times=new StartupTimes();
    private static boolean disabled =false;

    /**
     * log stops the stopwatch, and elapsed then calls stop again, which returns the stored
     * duration. For example, a timer started at 1000 ms and ended at 1800 ms gives 800 for both.
     */
    public static void endApplication(){
        if(disabled){
            return;
        }
        timers.log(KEY_APPLICATION);
        times.applicationCost = timers.elapsed(KEY_APPLICATION);
    }

    /**
     * All custom phases share one slot: starting again while one is running keeps the first start
     * time and only replaces the tag.
     */
    public static void startCustom(String tag){
        if(disabled){
            return;
        }
        timers.start(KEY_CUSTOM, STARTUP_PREFIX+tag);
    }

    public static void endCustom(){
        if(disabled){
            return;
        }
        timers.log(KEY_CUSTOM);
    }

    public static void startEnterPoint(){
        if(disabled){
            return;
        }
        timers.start(KEY_ENTER_POINT, STARTUP_PREFIX+"EnterPointActivity");
    }

    public static void endEnterPoint(){
        if(disabled){
            return;
        }
        timers.log(KEY_ENTER_POINT);
        times.enterPointCost = timers.elapsed(KEY_ENTER_POINT);
    }

    private static void disable() {
        disabled =true;
        timers=null;
        times=null;
    }

    public static void startWorker(){
        if(disabled){
            return;
        }
        timers.start(KEY_WORKER, STARTUP_PREFIX+"WorkerProfile");
    }

    public static void endWorker(){
        if(disabled){
            return;
        }
        timers.log(KEY_WORKER);
        times.workerCost = timers.elapsed(KEY_WORKER);
    }

    public static void startApp() {
        if(disabled){
            return;
        }
        timers.start(KEY_APP,STARTUP_PREFIX+"APP");
        timers.start(KEY_APPLICATION, STARTUP_PREFIX+"Application");
    }

}
