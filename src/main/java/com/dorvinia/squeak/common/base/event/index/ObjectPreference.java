/*
 * Declares a final ValueHolder subtype typed to Object, with no members of its own.
 */
package com.dorvinia.squeak.common.base.event.index;

import com.dorvinia.squeak.base.guild.ValueHolder;

public final class ObjectPreference extends ValueHolder<Object> {

}
