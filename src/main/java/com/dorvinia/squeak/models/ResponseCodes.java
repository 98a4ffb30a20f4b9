/*
 * Eight public int constants and no state; as compile-time values they are inlined into every
 * class that reads them.
 */
package com.dorvinia.squeak.models;

public class ResponseCodes {
  public static final int VALUE_21778 = 21778;
  public static final int VALUE_22530 = 22530;
  public static final int VALUE_21792 = 21792;
  public static final int VALUE_21283 = 21283;
  public static final int VALUE_22284 = 22284;
  public static final int VALUE_21507 = 21507;
  public static final int VALUE_22405 = 22405;
  public static final int VALUE_22406 = 22406;
}
