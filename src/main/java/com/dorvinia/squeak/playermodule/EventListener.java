/*
 * Callback that players use to report an event as two integer codes plus a payload.
 */
package com.dorvinia.squeak.playermodule;

public abstract interface EventListener
{
    public abstract void event(int what, int extra, Object data);
}
