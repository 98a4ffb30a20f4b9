/*
 * Runnable handed to the two-button prompt dialog; running it feeds the owning PromptDisplayTask's
 * context, action, message and runnable into handleAction.
 */
package com.dorvinia.squeak.common.base.utils;

class ConfirmClickTask implements Runnable {
    final PromptDisplayTask displayTask;

    ConfirmClickTask(PromptDisplayTask displayTask) {
        this.displayTask = displayTask;
    }

    @Override
    public void run() {
        displayTask.handleAction(displayTask.displayContext
                , displayTask.prompt.getAction(), displayTask.prompt.getMsg(), displayTask.runnable);
    }
}
