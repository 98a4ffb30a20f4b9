/*
 * Distinct single-bit long flags, so several sync kinds can be combined in one mask with bitwise
 * OR and tested with AND.
 */
package com.dorvinia.squeak.base.models.bean;

public class SyncWrapDispatcherConstant {
    public static final long SELECTOR_SYNC_USERINFO = 1L;

    /**
     * 2 << 2 is 8, which is bit 3; each shifted int is widened to long.
     */
    public static final long SELECTOR_SYNC_CHAT_M = 2 << 2;  //IM智能识别命令

    public static final long SELECTOR_SYNC_MY_PUSH_SWITCHES = 2 << 13;   //推送开关

    public static final long SELECTOR_SYNC_MY_WALLET = 2 << 14;

    public static final long SELECTOR_SYNC_MY_SIGN = 2 << 15;   //17

    public static final long SELECTOR_SYNC_MY_LIZHI = 2 << 16; //18

    public static final long SELECTOR_SYNC_MY_LIVE_PERMISSION = 2 << 17;//19

    public static final long SELECTOR_SYNC_MY_USER_LEVEL = 2 << 18; //20

    public static final long SELECTOR_SYNC_MY_USER_PLUS_INFO = 2 << 19;//21
}
