package com.zentezo.component.tekiapm.tracer.block;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands slow main-thread work to the block listeners, written from its callers: the tracers that
 * time a piece of work (IdleHandlerHooker for idle handlers, StartupBlockTracer for the launch)
 * post an Event with BlockTracer2's records of it, and the Event, when run, tells every listener
 * added with addListener (BlockAnrTracer).
 */
public final class BlockTracer {

    /** Where an event comes from. */
    public static final int TYPE_IDLE_HANDLER = 1;
    public static final int TYPE_STARTUP = 2;

    private static final List<BlockListener> sListeners = new CopyOnWriteArrayList<>();

    private BlockTracer() {
    }

    public static void addListener(BlockListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(BlockListener listener) {
        sListeners.remove(listener);
    }

    /**
     * One slow piece of work. limit is carried as the caller gives it (Int.MAX_VALUE from the idle
     * handler hook, 0 from the startup tracer); listeners get the rest.
     */
    public static class Event implements Runnable {
        public final Context context;
        public final boolean foreground;
        public final String scene;
        public final long[] data;
        public final long cpuCost;
        public final long cost;
        public final int limit;
        public final long traceEndTime;
        public final int type;

        public Event(Context context, boolean foreground, String scene, long[] data, long cpuCost, long cost,
                     int limit, long traceEndTime, int type) {
            this.context = context;
            this.foreground = foreground;
            this.scene = scene == null ? "" : scene;
            this.data = data == null ? new long[0] : data;
            this.cpuCost = cpuCost;
            this.cost = cost;
            this.limit = limit;
            this.traceEndTime = traceEndTime;
            this.type = type;
        }

        @Override
        public void run() {
            for (BlockListener listener : sListeners) {
                listener.onBlocked(foreground, scene, data, cpuCost, cost, traceEndTime);
            }
        }
    }
}
