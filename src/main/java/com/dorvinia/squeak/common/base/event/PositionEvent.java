/*
 * Carries one int position in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class PositionEvent
{
    public int position;

    public PositionEvent(int position)
    {
        this.position = position;
    }
}
