/*
 * Carries one final int level, fixed for the event's life.
 */
package com.dorvinia.squeak.common.base.event;

public class LevelEvent
{
    private final int level;

    public LevelEvent(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }
}
