/*
 * Gives each executor instance its own daemon Timer and turns a Runnable into a timed task. The
 * subclass's getTimeTask wraps the runnable so that, when the timer fires, it is handed to that
 * subclass's own execution path. scheduleTask registers the task once, either after a delay or at
 * a Date.
 */
package com.dorvinia.lizhifm.sdk.platformtools.executor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.Date;
import java.util.Timer;

abstract class BaseExecutor {

    protected Timer timer;

    BaseExecutor() {
        timer = new Timer(true);
    }

    abstract LZTimerTask getTimeTask(final Runnable runnable);

    LZTimerTask scheduleTask(Runnable runnable, long delay) {
        BlockTracer2.start(17948);
        LZTimerTask lzTimerTask = getTimeTask(runnable);
        timer.schedule(lzTimerTask, delay);
        BlockTracer2.end(17948);
        return lzTimerTask;
    }

    LZTimerTask scheduleTask(Runnable run, Date time) {
        BlockTracer2.start(17950);
        LZTimerTask lzTimerTask = getTimeTask(run);
        timer.schedule(lzTimerTask, time);
        BlockTracer2.end(17950);
        return lzTimerTask;
    }
}
