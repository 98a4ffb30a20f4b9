/*
 * Carries an int volume, fixed at construction since no setter exists.
 */
package com.dorvinia.squeak.common.base.event;

public class VolumeEvent
{
    private int volume;

    public VolumeEvent(int volume)
    {
        this.volume = volume;
    }

    public int getVolume()
    {
        return volume;
    }
}
