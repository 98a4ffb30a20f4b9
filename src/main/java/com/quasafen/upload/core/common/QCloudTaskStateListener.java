package com.quasafen.upload.core.common;

/**
 * The state of an HTTP task (HttpTask.STATE_*) each time it changes; taskId is the task's id.
 */
public interface QCloudTaskStateListener {
    void onStateChanged(String taskId, int state);
}
