/*
 * Carries a point; the constructor takes y before x and overwrites both -1 defaults.
 */
package com.dorvinia.squeak.common.base.event;

public class PointEvent
{
    public int x = -1;
    public int y = -1;

    public PointEvent(int y, int x) {
        this.y = y;
        this.x = x;
    }
}
