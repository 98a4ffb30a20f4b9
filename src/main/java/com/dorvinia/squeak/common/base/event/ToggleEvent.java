/*
 * Pairs a checked flag with an int count, both public and writable.
 */
package com.dorvinia.squeak.common.base.event;

public class ToggleEvent
{
    public boolean checked;
    public int count;

    public ToggleEvent(boolean checked, int count) {
        this.checked = checked;
        this.count = count;
    }
}
