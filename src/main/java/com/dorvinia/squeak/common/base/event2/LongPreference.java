/*
 * Declares a final ValueHolder subtype for Long whose constructor boxes a primitive long and hands
 * it to the parent.
 */
package com.dorvinia.squeak.common.base.event2;

import com.dorvinia.squeak.base.guild.ValueHolder;

public final class LongPreference extends ValueHolder<Long> {
    public LongPreference(long value) {
        super(value);
    }

}
