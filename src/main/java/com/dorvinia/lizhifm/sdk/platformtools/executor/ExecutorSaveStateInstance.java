/*
 * Plain holders, one for each kind of executor call: a direct execute, a timer task with its Date
 * or its delay, and a submitted FutureTask. Each constructor only stores its arguments, and the
 * common base type lets one variable or collection hold any of them.
 */
package com.dorvinia.lizhifm.sdk.platformtools.executor;

import java.util.Date;
import java.util.concurrent.FutureTask;

class ExecutorSaveStateInstance {

    static class Execute extends ExecutorSaveStateInstance {

        Runnable task;

        Execute(Runnable task) {
            this.task = task;
        }
    }

    static class ScheduleDate extends ExecutorSaveStateInstance {

        Date time;

        LZTimerTask task;

        ScheduleDate(LZTimerTask task, Date time) {
            this.task = task;
            this.time = time;
        }
    }

    static class ScheduleDelay extends ExecutorSaveStateInstance {

        long delay;

        LZTimerTask task;

        ScheduleDelay(LZTimerTask task, long delay) {
            this.task = task;
            this.delay = delay;
        }
    }

    static class Submit extends ExecutorSaveStateInstance {

        FutureTask futureTask;

        Submit(FutureTask futureTask) {
            this.futureTask = futureTask;
        }
    }
}
