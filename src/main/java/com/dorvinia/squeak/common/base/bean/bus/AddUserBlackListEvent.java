/*
 * Event object carrying a target id and a blacklist flag, both public fields that the constructor
 * sets.
 */
package com.dorvinia.squeak.common.base.bean.bus;

public class AddUserBlackListEvent
{
    public AddUserBlackListEvent(long targetId, boolean isBlackList)
    {
        this.targetId = targetId;
        this.isBlackList = isBlackList;
    }

    public long targetId;
    public boolean isBlackList;
}
