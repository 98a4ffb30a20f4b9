/*
 * Contract for a component that can be started, stopped and asked whether it is alive.
 */
package com.zentezo.component.tekiapm.core;

public interface BeatLifecycle {
    void onStart();

    void onStop();

    boolean isAlive();
}
