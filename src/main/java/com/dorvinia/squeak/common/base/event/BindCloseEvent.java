package com.dorvinia.squeak.common.base.event;

/**
 * The bind-phone flow was closed. Carries no data; only its type matters to subscribers.
 */
public final class BindCloseEvent {
    public BindCloseEvent() {
    }
}
