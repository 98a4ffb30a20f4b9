/*
 * Carries an elapsed int value, fixed at construction with no setter.
 */
package com.dorvinia.squeak.common.base.event;

public class TimerEvent
{
    private int elapsed;

    public TimerEvent(int elapsed) {
        this.elapsed = elapsed;
    }

    public int getElapsed() {
        return elapsed;
    }
}
