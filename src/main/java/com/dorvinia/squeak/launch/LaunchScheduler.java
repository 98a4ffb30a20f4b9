/*
 * Runs startup tasks in phases taken from a TaskRegistry that the constructor builds and prepares.
 * startLaunch starts the barrier tasks on the async executor and runs the UI tasks on the calling
 * thread meanwhile. It then blocks until every barrier task has ended, queues the IO tasks on the
 * IO executor and, 250 ms later from a Timer thread, the delayed IO tasks. runBeforeCoreInit is a
 * separate synchronous pass over the before-core tasks on the caller's thread.
 */
package com.dorvinia.squeak.launch;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.app.launch.LaunchTags;
import com.dorvinia.squeak.common.base.LegacyBase;

import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class LaunchScheduler {

    /**
     * Bucket keys for TaskBuckets.add; any other priority value is dropped there.
     */
    static final int PRIORITY_1=1;
    static final int PRIORITY_2=2;
    static final int PRIORITY_3=3;
    static final int PRIORITY_4=4;
    static final int PRIORITY_5=5;
    private final int DELAY_MS=250;

    private TaskRegistry registry;

    public LaunchScheduler() {
        this.registry = new TaskRegistry();
        registry.setEnabled(true);
        registry.prepare();
    }

    private void runBarrierTasks(final LaunchBarrier launchBarrier){
        for (LegacyBase task : registry.getBarrierTasks()) {
            launchBarrier.runAsync(task);
        }
    }
    private void runUiTasks(){
        if(registry.getUiTasks().isEmpty()){
            return;
        }
        for (LegacyBase task : registry.getUiTasks()) {
            Logz.tag(LaunchTags.LAUNCH_TAG).d("executeUiTask - " + task.toString());
            task.checkState();
        }
    }


    /**
     * The latch is sized to the barrier list, so it opens once each of those tasks has counted
     * down. With no barrier tasks no latch exists and the wait is skipped. UI tasks run while
     * barrier tasks are in flight, so the two groups may overlap.
     */
    public void startLaunch(){
        LaunchBarrier launchBarrier=null;
        if(!registry.getBarrierTasks().isEmpty()){
            launchBarrier=new LaunchBarrier(registry.getBarrierTasks().size());
            runBarrierTasks(launchBarrier);
        }
        runUiTasks();

        if(launchBarrier!=null){
            launchBarrier.await();
        }

        // IO tasks are only submitted here, not awaited, so startLaunch returns while they may
        // still be running.
        runIoTasks();
        // The delayed batch starts from the Timer's own thread after DELAY_MS, and that thread
        // only submits the tasks to the IO executor.
        Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runDelayedIoTasks();
            }
        }, DELAY_MS);
    }

    public void runBeforeCoreInit(){
        if(registry.getBeforeCoreTasks().isEmpty()){
            return;
        }
        for (LegacyBase task : registry.getBeforeCoreTasks()) {
            Logz.tag(LaunchTags.LAUNCH_TAG).d("startUpBeforeCoreInit - " + task.toString());
            task.checkState();
        }
    }

    private void runIoTasks(){
        if(registry.getIoTasks().isEmpty()){
            return;
        }
        for (LegacyBase task : registry.getIoTasks()) {
            // Each task is its own executor job, so IO tasks may run concurrently, depending on
            // the IO executor.
            ThreadExecutor.IO.execute(() -> {
                Logz.tag(LaunchTags.LAUNCH_TAG).d("executeAsyncTask - " + task.toString());
                task.checkState();
            });
        }
    }

    private void runDelayedIoTasks(){
        if(registry.getDelayedIoTasks().isEmpty()){
            return;
        }
        for (LegacyBase task : registry.getDelayedIoTasks()) {
            ThreadExecutor.IO.execute(() -> {
                Logz.tag(LaunchTags.LAUNCH_TAG).d("executeDelayAsyncTask - " + task.toString());
                task.checkState();
            });
        }
    }
}
