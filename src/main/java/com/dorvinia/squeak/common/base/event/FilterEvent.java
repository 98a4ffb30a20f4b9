/*
 * Carries an int value; the constructor does not check it against MIN_COUNT 0 or MAX_COUNT 8.
 */
package com.dorvinia.squeak.common.base.event;

public class FilterEvent
{
    public static final int MIN_COUNT = 0;
    public static final int MAX_COUNT = 8;

    public int value;

    public FilterEvent(int value) {
        this.value = value;
    }
}
