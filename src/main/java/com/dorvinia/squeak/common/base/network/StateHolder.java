/*
 * Carries a result as an int state plus an optional value. success stores the value and sets the
 * state to 0, and failure sets it to -1. Both return the same instance, so calls can be chained.
 */
package com.dorvinia.squeak.common.base.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unified state holder class
 * State 0 means success, -1 means failure
 */
public class StateHolder<T> {
    /**
     * Starts at 0, so a new holder reports success before either call; failure leaves any earlier
     * value in place.
     */
    private int state;

    @Nullable
    private T value;

    public final int getState() {
        return this.state;
    }

    public final boolean isSuccess() {
        return this.state == 0;
    }

    @Nullable
    public final T getValue() {
        return this.value;
    }

    @NotNull
    public final StateHolder<T> success(@Nullable T value) {
        this.state = 0;
        this.value = value;
        return this;
    }

    @NotNull
    public final StateHolder<T> failure() {
        this.state = -1;
        return this;
    }

    public final boolean isFailure() {
        return this.state == -1;
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
