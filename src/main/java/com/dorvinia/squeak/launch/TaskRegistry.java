package com.dorvinia.squeak.launch;

import com.dorvinia.squeak.common.base.LegacyBase;

import java.util.List;

@Deprecated
class TaskRegistry {

    private boolean enabled;
    private List<LegacyBase> uiTasks;
    private List<LegacyBase> barrierTasks;
    private List<LegacyBase> ioTasks;
    private List<LegacyBase> beforeCoreTasks;
    private List<LegacyBase> delayedIoTasks;


    /**
     * Fills every task list from the priority buckets (1 before core, 2 barrier, 3 UI, 4 IO, 5
     * delayed IO), so the scheduler's isEmpty checks never meet null. No task is added yet.
     */
    void prepare() {
        TaskBuckets buckets = new TaskBuckets();
        buckets.combineBatches();
        beforeCoreTasks = buckets.getPriority1Tasks();
        barrierTasks = buckets.getPriority2Tasks();
        uiTasks = buckets.getPriority3Tasks();
        ioTasks = buckets.getPriority4Tasks();
        delayedIoTasks = buckets.getPriority5Tasks();
    }

    List<LegacyBase> getIoTasks() {
        return ioTasks;
    }

    List<LegacyBase> getBeforeCoreTasks() {
        return beforeCoreTasks;
    }

    List<LegacyBase> getDelayedIoTasks() {
        return delayedIoTasks;
    }

    List<LegacyBase> getBarrierTasks() {
        return barrierTasks;
    }

    List<LegacyBase> getUiTasks() {
        return uiTasks;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
