package com.dorvinia.squeak.testing;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the job tests share: waiting while the main looper runs, and forgetting the app's process-wide bus. */
public final class JobSteps {

    private JobSteps() {
    }

    /**
     * Runs the main looper until the condition holds (true) or the time passes (false); with clockMoves, the
     * looper's clock moves on with the time waited, so delayed messages are delivered.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis, boolean clockMoves) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (clockMoves) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Each test starts a new app in the same JVM, and the app installs EventBus's default instance once per process. */
    public static void forgetTheProcessWideBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
