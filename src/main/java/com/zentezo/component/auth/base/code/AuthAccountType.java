/*
 * Source-only String constants for account kinds, MAIL and PHONE; the annotation itself is
 * discarded at compile time.
 */
package com.zentezo.component.auth.base.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthAccountType {
  public static final String MAIL = "MAIL";
  public static final String PHONE = "PHONE";
}
