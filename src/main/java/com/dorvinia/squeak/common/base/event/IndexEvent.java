/*
 * Carries one final int index, fixed for the event's life.
 */
package com.dorvinia.squeak.common.base.event;

public class IndexEvent
{
    private final int index;

    public IndexEvent(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }
}
