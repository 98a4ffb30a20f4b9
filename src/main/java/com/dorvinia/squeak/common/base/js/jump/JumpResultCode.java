/*
 * Integer result codes returned by PageJumpHandler, which uses CODE_TWO as its default.
 */
package com.dorvinia.squeak.common.base.js.jump;

public class JumpResultCode {
  public static final int CODE_ONE = 1;
  public static final int CODE_TWO = 2;
  public static final int CODE_THREE = 3;
}
