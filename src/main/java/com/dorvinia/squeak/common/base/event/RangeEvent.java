/*
 * Carries start and end ints, with no check that start precedes end.
 */
package com.dorvinia.squeak.common.base.event;

public class RangeEvent
{
    public int start;
    public int end;

    public RangeEvent(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
