package com.dorvinia.squeak.common.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted once the unread counts of the guilds have been updated from a push (after each guild's
 * GuildUnReadEvent); carries no data, subscribers read the new totals where they are kept.
 */
public class UnReadCountChangedEvent
{
    public UnReadCountChangedEvent()
    {
    }

    public static void post()
    {
        EventBus.getDefault().post(new UnReadCountChangedEvent());
    }
}
