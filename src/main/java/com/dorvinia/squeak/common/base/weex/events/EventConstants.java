/*
 * Holds shared notification key strings, here the network-state key.
 */
package com.dorvinia.squeak.common.base.weex.events;

public class EventConstants {
    public static String NOTIFICATION_KEY_NETWORK_STATE = "network_state";  //网络通知
}
