/*
 * Integer status constants: zero success, one failure, minus one unknown.
 */
package com.zentezo.component.auth.base.bean;

public final class AuthState {

  public static final int SUCCESS = 0;
  public static final int FAILURE = 1;
  public static final int UNKNOWN = -1;
}
