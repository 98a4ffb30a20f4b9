/*
 * String names for four authorization statistics events, held in a class with a private
 * constructor and one INSTANCE. AuthStatistics passes these same strings when reporting.
 */
package com.zentezo.component.auth.base.statistics;

import org.jetbrains.annotations.NotNull;

public final class AuthEventName {

  @NotNull
  public static final String ACCOUNT_AUTH = "EVENT_SUPPORT_AUTH_ACCOUNT";
  @NotNull
  public static final String COUNTRY_CODE = "EVENT_SUPPORT_AUTH_COUNTRY_CODE";
  public static final AuthEventName INSTANCE = new AuthEventName();
  @NotNull
  public static final String SEND_IDENTIFY = "EVENT_SUPPORT_AUTH_SEND_IDENTIFY";
  @NotNull
  public static final String SHARE_AUTH = "EVENT_SUPPORT_SHARE_AUTH";

  private AuthEventName() {
  }
}
