/*
 * Declares three integer push-type constants, 1 to 3, and a shared instance.
 */
package com.zentezo.component.push.lzpushbase.constant;

/**
 * 推送类型常量
 *
 */
public final class PushType {

  private PushType() {}

  public static final int PUSH_TYPE_ONE = 1;

  public static final int PUSH_TYPE_TWO = 2;

  public static final int PUSH_TYPE_THREE = 3;

  public static final PushType INSTANCE = new PushType();
}
