/*
 * Payload-free event; receiving it is the whole signal.
 */
package com.dorvinia.squeak.common.base.event;

public final class EmptyEvent {
    public EmptyEvent() {
    }
}
