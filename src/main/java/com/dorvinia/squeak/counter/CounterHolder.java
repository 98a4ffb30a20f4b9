/*
 * Wraps a mutable integer counter in a ValueHolder by passing the initial CounterState to the
 * superclass. CounterState is a plain holder whose value can be read and replaced in place.
 */
package com.dorvinia.squeak.counter;

import com.dorvinia.squeak.base.guild.ValueHolder;

public class CounterHolder extends ValueHolder<CounterHolder.CounterState> {

    public CounterHolder(CounterState initialValue) {
        super(initialValue);
    }

    public static class CounterState {
        private int value;

        public CounterState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
