package com.dorvinia.squeak.common.base.event;

/**
 * A login finished successfully. Carries no data; only its type matters to subscribers.
 */
public final class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
