/*
 * Declares a final ValueHolder subtype typed to Boolean, with no members of its own.
 */
package com.dorvinia.squeak.common.base.event2;

import com.dorvinia.squeak.base.guild.ValueHolder;

public final class BooleanPreference extends ValueHolder<Boolean> {

}
