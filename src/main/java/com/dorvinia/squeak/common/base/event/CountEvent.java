/*
 * Carries one int count, set once through the constructor.
 */
package com.dorvinia.squeak.common.base.event;

public class CountEvent {
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
