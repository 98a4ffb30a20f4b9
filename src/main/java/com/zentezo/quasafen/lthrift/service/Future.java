/*
 * Handle returned for a queued request. It holds the task id and the manager that issued it, and
 * cancel passes that id to the manager's cancel2, which ends the request with a cancellation
 * error.
 */
package com.zentezo.quasafen.lthrift.service;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Future {
    private long taskId;
    private TaskManager2     manager;

    protected Future(long taskId, TaskManager2 manager) {
        this.taskId = taskId;
        this.manager = manager;
    }

    /**
     * Cancel request
     */
    public void cancel() {
        BlockTracer2.enter(25044);
        manager.cancel2(taskId);
        BlockTracer2.exit(25044);
    }


    public Long getTaskId() {
        BlockTracer2.enter(25045);
        Long l = taskId;
        BlockTracer2.exit(25045);
        return l;
    }
}
