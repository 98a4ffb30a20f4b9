/*
 * Base class for heartbeat-style monitors. It records only whether start or stop was called last,
 * and its sampling hook does nothing until a subclass overrides it.
 */
package com.zentezo.component.tekiapm.core;

import androidx.annotation.CallSuper;

import org.jetbrains.annotations.Nullable;

public class BeatMonitor {

    private boolean started = false;

    public final boolean isStarted() {
        return started;
    }

    /**
     * Subclasses must call super in both overrides; otherwise isStarted stops tracking the start
     * and stop calls.
     */
    @CallSuper
    public void onStart(long stage, long threadTime, long timestamp) {
        this.started = true;
    }

    @CallSuper
    public void onStop(long flag, long stage, long threadTime, long timestamp, long heartBeatInterval, boolean fromMainThreadPost) {
        this.started = false;
    }

    public void onSample(
            @Nullable String sessionId,
            long threadTime,
            long timestamp,
            boolean force,
            long dispatchTimeCost,
            long jiffiesTimeCost,
            long currentRealStage,
            long heartBeatInterval
    ) {

    }
}
