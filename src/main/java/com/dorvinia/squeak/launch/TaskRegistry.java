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
     * Empty, so every task list stays null. The scheduler's isEmpty checks on these lists would
     * throw a NullPointerException.
     */
    void prepare() {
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
