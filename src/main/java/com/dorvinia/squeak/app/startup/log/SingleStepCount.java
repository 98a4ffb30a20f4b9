/*
 * A one-shot millisecond stopwatch: the count field holds the start time while running and the
 * elapsed time once stopped.
 */
package com.dorvinia.squeak.app.startup.log;

public class SingleStepCount {
    private boolean isCounting;
    private long count;
    private boolean isFinished;

    public boolean isFinished() {
        return isFinished;
    }

    public SingleStepCount() {

    }

    public SingleStepCount(boolean autoStart) {
        if (autoStart) {
            start();
        }
    }

    public void start() {
        if (!isCounting) {
            count = System.currentTimeMillis();
            isCounting = true;
        }
    }

    public long stop() {
        // Stopping before any start returns -1. Repeated stops return the same value: started at
        // 1000 and stopped at 1250 gives 250 every time.
        if (!isCounting) {
            return -1;
        }
        if (!isFinished) {
            isFinished = true;
            count = System.currentTimeMillis() - count;
        }
        return count;
    }

    public void reset() {
        this.isCounting = false;
        this.isFinished = false;
    }

}
