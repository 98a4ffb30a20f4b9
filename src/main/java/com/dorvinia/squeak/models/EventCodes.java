/*
 * Eight int constants, each turned into a string by CodeStrings.getCodeStrings. The private
 * constructor leaves INSTANCE as the only instance; the constants are read statically.
 */
package com.dorvinia.squeak.models;

public final class EventCodes {
  public static final EventCodes INSTANCE = new EventCodes();

  public static final int VALUE_21506 = 21506;
  public static final int VALUE_21509 = 21509;
  public static final int VALUE_22329 = 22329;
  public static final int VALUE_22426 = 22426;
  public static final int VALUE_22428 = 22428;
  public static final int VALUE_22430 = 22430;
  public static final int VALUE_22431 = 22431;
  public static final int VALUE_20543 = 20543;

  private EventCodes() {
  }
}
