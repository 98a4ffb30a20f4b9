/*
 * Declares a final ValueHolder subtype typed to Long, with no members of its own.
 */
package com.dorvinia.squeak.common.base.event.index;

import com.dorvinia.squeak.base.guild.ValueHolder;

public final class UserIdPreference extends ValueHolder<Long> {

}
