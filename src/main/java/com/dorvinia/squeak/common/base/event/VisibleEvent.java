/*
 * Carries one visible flag in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class VisibleEvent
{
    public boolean visible;

    public VisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
