/*
 * Eight public static int constants with no behavior; changing one means recompiling each class
 * that reads it.
 */
package com.dorvinia.squeak.models;

public class StatusCodes {
  public static final int VALUE_22327 = 22327;
  public static final int VALUE_22356 = 22356;
  public static final int VALUE_22331 = 22331;
  public static final int VALUE_22082 = 22082;
  public static final int VALUE_22372 = 22372;
  public static final int VALUE_22373 = 22373;
  public static final int VALUE_22363 = 22363;
  public static final int VALUE_22386 = 22386;
}
