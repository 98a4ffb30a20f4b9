/*
 * Two public compile-time int constants, which callers inline when compiled.
 */
package com.dorvinia.squeak.models;

public class ErrorCodes {
  public static final int VALUE_21795 = 21795;
  public static final int VALUE_22391 = 22391;
}
