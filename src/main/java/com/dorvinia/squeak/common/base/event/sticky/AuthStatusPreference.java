/*
 * Declares a final ValueHolder subtype typed to AuthStatus, with no members of its own.
 */
package com.dorvinia.squeak.common.base.event.sticky;

import com.zentezo.im5.sdk.auth.AuthStatus;
import com.dorvinia.squeak.base.guild.ValueHolder;

public final class AuthStatusPreference extends ValueHolder<AuthStatus> {
}
