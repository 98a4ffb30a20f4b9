/*
 * Distinct integer codes 1, 2 and 3 that tell apart the three purposes a payment can be for.
 */
package com.dorvinia.lizhifm.pay;

/**
 * 付款的一些用到的常量
 */
public class Constants {

    public static final int WHAT_FOR_BARRAGE_EFFECT = 1;
    public static final int WHAT_FOR_LIZHI_COIN = 2;
    public static final int WHAT_FOR_RECHARGE = 3;
}
