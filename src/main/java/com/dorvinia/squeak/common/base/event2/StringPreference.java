/*
 * Declares a final ValueHolder subtype typed to String, with no members of its own.
 */
package com.dorvinia.squeak.common.base.event2;

import com.dorvinia.squeak.base.guild.ValueHolder;

public final class StringPreference extends ValueHolder<String> {
}
