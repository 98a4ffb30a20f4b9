package com.dorvinia.squeak.common.base.event;

/**
 * Posted when the phone bind flow is closed; carries no data, AutoLoginManager ends its pending
 * bind on it.
 */
public class BindCloseEvent
{
    public BindCloseEvent()
    {
    }
}
