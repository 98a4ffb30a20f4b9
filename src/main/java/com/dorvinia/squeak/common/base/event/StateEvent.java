/*
 * Carries an int state; STATE_OFF 0 and STATE_ON 1 name two values, but any int is accepted.
 */
package com.dorvinia.squeak.common.base.event;

public class StateEvent
{
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public int state;

    public StateEvent(int state) {
        this.state = state;
    }
}
