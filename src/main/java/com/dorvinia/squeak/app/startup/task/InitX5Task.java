/*
 * Schedules web view kernel initialisation on a Timer thread five seconds after the task runs, and
 * only when Config.USE_X5_WEBVIEW is set.
 */
package com.dorvinia.squeak.app.startup.task;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.base.base.webview.Config;
import com.dorvinia.squeak.base.x5.X5Initializer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 初始化腾讯x5内核,延时5s初始化
 */
public class InitX5Task extends Task {

    /**
     * Delay in milliseconds before initialisation.
     */
    private final int TIME_DELAY = 5000;

    public InitX5Task() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean run() {
        initX5();
        return true;
    }

    private void initX5() {
        try {
            if (Config.USE_X5_WEBVIEW) {
                // run returns right after scheduling; X5Initializer.init runs later on the Timer's
                // own thread, so exceptions there are not caught by the surrounding try.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        X5Initializer.init(ApplicationContext.getContext());
                    }

                }, TIME_DELAY);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public String toString() {
        return "InitX5Task";
    }

}
