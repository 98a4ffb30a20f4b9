/*
 * Carries a seconds count in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class CountdownEvent
{
    public int seconds;

    public CountdownEvent(int seconds) {
        this.seconds = seconds;
    }
}
