/*
 * Queues analytics calls made before initialization and replays them once notifyInit runs. Each
 * Task2 subclass captures a Context plus call arguments and, on execute, forwards them to one
 * UmsAgent static method. The initialized flag both gates enqueue and ensures only one notifyInit
 * drains at a time.
 */
package app.analytics;

import android.content.Context;

import app.analytics.trace.TraceEntry;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The list lock (this) and the atomic flag work together: the flag chooses the draining thread,
 * and the lock keeps the snapshot-and-clear step atomic against enqueue.
 */
class InitQueue {

    /**
     * A plain ArrayList guarded by this instance's lock; enqueue and notifyInit may run on different threads.
     */
    private List<Task2> pending = new ArrayList<>();
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Synchronized so adding cannot overlap the copy-and-clear in notifyInit; when the flag is
     * true the task is dropped, not run.
     */
    synchronized void enqueue(Task2 task) {
        BlockTracer2.enter(51589);
        if (!initialized.get()) {
            pending.add(task);
        }
        BlockTracer2.exit(51589);
    }

    void notifyInit() {
        BlockTracer2.enter(51591);
        // Reads the size outside the lock, so the logged count is only a hint.
        Ln.d("UmsMemento notifyInit\uff1a" + pending.size());
        // Only the caller that flips false to true drains; a concurrent caller sees true and does
        // nothing.
        if (initialized.compareAndSet(false, true)) {
            List<Task2> tasks;
            synchronized (this) {
                // Copying under the lock lets the tasks run without holding it, so enqueue is not
                // blocked while UmsAgent calls execute.
                tasks = new ArrayList<>(pending);
                pending.clear();
            }
            // Tasks run in insertion order; anything enqueued while they run is ignored because
            // the flag is still true.
            for (Task2 task : tasks) {
                task.execute();
            }
            // The list is taken and cleared before the tasks run; an exception in execute
            // leaves the flag set.
            initialized.set(false);
        }
        BlockTracer2.exit(51591);
    }

    static abstract class Task2 {
        final Context context;

        /**
         * Private, yet the nested subclasses in this file can still call it, so no class outside
         * InitQueue can extend Task2.
         */
        private Task2(Context context) {
            this.context = context;
        }

        abstract void execute();
    }

    static class PauseTask extends Task2 {

        final TraceEntry info;

        PauseTask(Context context, TraceEntry info) {
            super(context);
            this.info = info;
        }

        @Override
        void execute() {
            BlockTracer2.enter(51531);
            UmsAgent.reportPause(context, info);
            BlockTracer2.exit(51531);
        }
    }

    static class ResumeTask extends Task2 {

        final TraceEntry info;

        ResumeTask(Context context, TraceEntry info) {
            super(context);
            this.info = info;
        }

        @Override
        void execute() {
            BlockTracer2.enter(51548);
            UmsAgent.reportResume(context, info);
            BlockTracer2.exit(51548);
        }
    }

    static class EventTask extends Task2 {

        final String eventId;
        final String label;
        final int type;
        final int policyMode;

        EventTask(Context context, String eventId, String label, int type, int policyMode) {
            super(context);
            this.eventId = eventId;
            this.label = label;
            this.type = type;
            this.policyMode = policyMode;
        }

        @Override
        void execute() {
            BlockTracer2.enter(51518);
            UmsAgent.sendEvent(context, eventId, label, type, policyMode);
            BlockTracer2.exit(51518);
        }
    }

    static class CheckAppsTask extends Task2 {

        final int keyVersion;
        final String key;
        final List<String> list;
        final int size;
        final String eventId;

        CheckAppsTask(Context context, int keyVersion, String key, List<String> list, int size, String eventId) {
            super(context);
            this.keyVersion = keyVersion;
            this.key = key;
            this.list = list;
            this.size = size;
            this.eventId = eventId;
        }

        @Override
        void execute() {
            BlockTracer2.enter(51496);
            UmsAgent.onCheckAppsEvent(context, keyVersion, key, list, size, eventId);
            BlockTracer2.exit(51496);
        }
    }

    static class PostClientDataTask extends Task2 {

        final String data;

        PostClientDataTask(Context context, String data) {
            super(context);
            this.data = data;
        }

        @Override
        void execute() {
            BlockTracer2.enter(51572);
            UmsAgent.postClientData(context, data);
            BlockTracer2.exit(51572);
        }
    }

    static class PostCacheTask extends Task2 {

        PostCacheTask(Context context) {
            super(context);
        }

        @Override
        void execute() {
            BlockTracer2.enter(51558);
            UmsAgent.postCachedData(context);
            BlockTracer2.exit(51558);
        }
    }
}
