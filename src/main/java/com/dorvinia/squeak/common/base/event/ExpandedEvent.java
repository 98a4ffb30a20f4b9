/*
 * Carries one expanded flag in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class ExpandedEvent {
    public boolean expanded;

    public ExpandedEvent(boolean expanded) {
        this.expanded = expanded;
    }
}
