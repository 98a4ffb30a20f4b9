/*
 * Turns three debug tools on or off: a leak monitor, a main-thread block tracker and a code
 * coverage recorder. Every install and uninstall first calls the tool and then records the new
 * state through DebugPrefs, so the isXxxOpen checks there reflect the last successful call. Code
 * coverage can also switch monitoring without being uninstalled. getBuildFlavor returns one of two
 * fixed labels.
 */
package com.dorvinia.squeak.debug;

import android.app.Application;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;

import debugkit.block.monitor.core.BlockConfig;
import debugkit.block.monitor.core.BlockTracker;
import debugkit.leak.monitor.LeakMonitor;
import fm.lizhi.testing.lzcoco.LzCodeCoverage;
import fm.lizhi.testing.lzcoco.LzcocoConfig;
import fm.lizhi.testing.lzcoco.core.TriggerConditionCallback;

public class DebugToolsInstaller {

    /**
     * Debug mode and auto upload are switched off after install; if any of these calls throws, the
     * preference write is skipped and the stored flag keeps its old value.
     */
    public static void installMemoryLeakMonitor(Application application) {
        BlockTracer2.enter(17);
        LeakMonitor.install(application);
        LeakMonitor.setDebugMode(false);
        LeakMonitor.setAutoUpload(false);
        LeakMonitor.setBranch("master");
        DebugPrefs.setMemoryLeakMonitorOpen(true);
        BlockTracer2.exit(17);
    }

    public static void uninstallMemoryLeakMonitor() {
        BlockTracer2.enter(48);
        LeakMonitor.uninstall();
        DebugPrefs.setMemoryLeakMonitorOpen(false);
        BlockTracer2.exit(48);
    }

    /**
     * init returns the tracker that start() begins; branch and debug mode are set only after
     * tracking has started.
     */
    public static void installBlockMonitor(Application application) {
        BlockTracer2.enter(51);
        BlockTracker.init(application, new BlockConfig()).start();
        BlockTracker.setBranch("master");
        BlockTracker.setDebugMode(false);
        DebugPrefs.setBlockMonitorOpen(true);
        BlockTracer2.exit(51);
    }

    public static void uninstallBlockMonitor() {
        BlockTracer2.enter(55);
        BlockTracker.stop();
        DebugPrefs.setBlockMonitorOpen(false);
        BlockTracer2.exit(55);
    }

    public static void installCodeCoverage(Application application) {
        BlockTracer2.enter(58);
        // The config enables monitoring and upload; the anonymous callback only adds tracing
        // around the inherited onTrimMemory.
        LzCodeCoverage.install(new LzcocoConfig.Builder().appContext(application).branchName("master").commitHash("6ef757c").monitoring(true).allowUpload(true).conditionCallback(new TriggerConditionCallback() {
            @Override
            public void onTrimMemory(int i) {
                BlockTracer2.enter(372);
                super.onTrimMemory(i);
                BlockTracer2.exit(372);
            }
        }).build());
        DebugPrefs.setCodeCoverageOpen(true);
        BlockTracer2.exit(58);
    }

    /**
     * Sets the stored flag to the same value as monitoring, so after
     * setCodeCoverageMonitoring(false) isCodeCoverageOpen reads false even though the tool is
     * still installed.
     */
    public static void setCodeCoverageMonitoring(boolean open) {
        BlockTracer2.enter(62);
        LzCodeCoverage.setMonitoring(open);
        DebugPrefs.setCodeCoverageOpen(open);
        BlockTracer2.exit(62);
    }

    public static void uninstallCodeCoverage() {
        BlockTracer2.enter(64);
        LzCodeCoverage.uninstall();
        DebugPrefs.setCodeCoverageOpen(false);
        BlockTracer2.exit(64);
    }

    /**
     * Returns the first label when DeviceStatus.isModeActive() is true, otherwise the second.
     */
    public static String getBuildFlavor() {
        BlockTracer2.enter(66);
        if (DeviceStatus.isModeActive()) {
            BlockTracer2.exit(66);
            return "Zhiya";
        }
        BlockTracer2.exit(66);
        return "Tiya";
    }
}
