/*
 * Bundles a type code with a count, a long timestamp and an extra int. CODE_0 to CODE_2 name three
 * type values, but any int is stored.
 */
package com.dorvinia.squeak.common.base.event;

public class TypedEvent {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public int type;
    public int count;
    public long timestamp;
    public int extra;

    public TypedEvent(int type, int count, long timestamp, int extra) {
        this.type = type;
        this.timestamp = timestamp;
        this.count = count;
        this.extra = extra;
    }
}
