/*
 * Runnable handed to the single-button prompt dialog; running it feeds the owning
 * PromptDisplayTask's context, action, message and runnable into handleAction.
 */
package com.dorvinia.squeak.common.base.utils;

class KnowItClickTask implements Runnable {
    final PromptDisplayTask displayTask;

    KnowItClickTask(PromptDisplayTask displayTask) {
        this.displayTask = displayTask;
    }

    @Override
    public void run() {
        displayTask.handleAction(displayTask.displayContext, displayTask.prompt.getAction(), displayTask.prompt.getMsg(), displayTask.runnable);
    }

}
