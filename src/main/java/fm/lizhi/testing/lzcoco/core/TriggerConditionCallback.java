package fm.lizhi.testing.lzcoco.core;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * The app-state callbacks (LzcocoConfig.conditionCallback) on which the coverage tool may act; the
 * base does nothing, and a config supplies a subclass that overrides what it needs (e.g.
 * onTrimMemory).
 */
public class TriggerConditionCallback implements ComponentCallbacks2 {

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
