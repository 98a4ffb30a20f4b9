/*
 * Loads four native libraries in a fixed order (audioprocess, encoder, decoder, resample), and
 * only when the process check allows it. An Exception from one load is logged and stops the loads
 * after it.
 */
package com.dorvinia.squeak.app.startup.task;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;
import com.dorvinia.squeak.startup.process.ProcessStateChecker;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

public class LibraryLoaderTask extends Task {

    public static final String TASK_NAME = "LoaderLibraryTask";

    public LibraryLoaderTask() {
        super(TASK_NAME);
    }

    @Override
    public boolean isEnabled() {
        // The task is enabled only when ProcessStateChecker.isLoggedIn() returns true.
        return ProcessStateChecker.isLoggedIn();
    }

    @Override
    public void run() {
        try {
            LoadLibrary.load("audioprocess");
            LoadLibrary.load("encoder");
            LoadLibrary.load("decoder");
            LoadLibrary.load("resample");
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
