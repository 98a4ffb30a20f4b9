/*
 * Loads four native libraries in a fixed order at startup and reports success whatever the
 * outcome.
 */
package com.dorvinia.squeak.app.startup.task;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;
import com.dorvinia.squeak.app.startup.task.base.Task;

public class LoaderLibraryTask extends Task {

    public LoaderLibraryTask() {
    }

    @Override
    public boolean run() {
        // An exception on one load skips the libraries after it; it is logged and run still
        // returns true.
        try {
            LoadLibrary.load("audioprocess");
            LoadLibrary.load("encoder");
            LoadLibrary.load("decoder");
            LoadLibrary.load("resample");
        } catch (Exception e) {
            Ln.e(e);
        }
        return true;
    }

    @Override
    public String toString() {
        return "LoaderLibrary";
    }
}
