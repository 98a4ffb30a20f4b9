package com.dorvinia.squeak.app.startup.task;

import com.dorvinia.squeak.common.base.LizhiFMCore;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

/**
 * Startup task of the app shell that sets up the app's base file paths (the first step of the
 * legacy LizhiFMCore setup).
 */
public class BaseInitTask extends Task {

    public static final String TASK_NAME = "BaseInitTask";

    public BaseInitTask() {
        super(TASK_NAME);
    }

    @Override
    public void run() {
        LizhiFMCore.initPath();
    }
}
