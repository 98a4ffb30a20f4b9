package com.dorvinia.squeak.common.base.event;

/**
 * Posted when a login has succeeded; carries no data, AutoLoginManager closes its one-key auth
 * page and ends a pending bind on it.
 */
public class LoginSuccessEvent
{
    public LoginSuccessEvent()
    {
    }
}
