/*
 * Two click-event identifiers for the coin top-up screen; each constant's value is the same text
 * as its own name.
 */
package com.dorvinia.squeak.common.base.coins.cobubs;

public class MyCoinCobubConfig {

    /**
     * 我的-金币充值-点击充值码金按钮
     */
    public static final String EVENT_MY_MYCOIN_PAY_CLICK = "EVENT_MY_MYCOIN_PAY_CLICK";

    /**
     * 我的-金币充值-交易记录按钮
     */
    public static final String EVENT_MY_MYCOIN_COINRECORD_CLICK = "EVENT_MY_MYCOIN_COINRECORD_CLICK";
}
