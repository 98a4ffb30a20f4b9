/*
 * Empty annotation kept only in source; it carries no members.
 */
package com.zentezo.component.auth.base.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthSourceMarker {
}
