/*
 * Integer error-code constants, each named after its own value. They run from 1 to 49 with gaps.
 * INSTANCE is the only object, since the constructor is private, and the static constants need no
 * instance.
 */
package com.zentezo.component.auth.base.code;

public final class AuthErrorCode {

  public static final int ERROR_CODE_1 = 1;
  public static final int ERROR_CODE_20 = 20;
  public static final int ERROR_CODE_22 = 22;
  public static final int ERROR_CODE_24 = 24;
  public static final int ERROR_CODE_29 = 29;
  public static final int ERROR_CODE_30 = 30;
  public static final int ERROR_CODE_36 = 36;
  public static final int ERROR_CODE_44 = 44;
  public static final int ERROR_CODE_45 = 45;
  public static final int ERROR_CODE_47 = 47;
  public static final int ERROR_CODE_48 = 48;
  public static final int ERROR_CODE_49 = 49;
  public static final AuthErrorCode INSTANCE = new AuthErrorCode();

  private AuthErrorCode() {
  }
}
