/*
 * Pairs an int type with a list of Long ids; the list is stored as passed, without copying, so
 * later edits by the sender show through.
 */
package com.dorvinia.squeak.common.base.event;

import java.util.List;

public class IdListEvent
{
    private int type;
    private List<Long> ids;

    public IdListEvent(int type, List<Long> ids)
    {
        this.type = type;
        this.ids = ids;
    }

    public int getType()
    {
        return type;
    }

    public List<Long> getIds()
    {
        return ids;
    }
}
