/*
 * Carries no data; subscribers react to its type alone.
 */
package com.dorvinia.squeak.common.base.event;

public class SyncEvent
{
    public SyncEvent() {
    }
}
