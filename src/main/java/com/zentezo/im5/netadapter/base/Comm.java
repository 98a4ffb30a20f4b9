/*
 * Holds shared string key constants for the app key and the alarm-disable setting.
 */
package com.zentezo.im5.netadapter.base;

public class Comm {

    public static final String APPKEY = "appKey";

    public static final String ALARM_DISABLE = "alarm_disable";
}
