/*
 * Plain int status codes grouped by value range: 0 and 999 for NETCORE unready and ready, the 100s
 * for AIDL service connect and disconnect, and the 200s for successful set operations.
 */
package com.zentezo.im5.netadapter.remote;

public class IM5Status {

    public static final int NETCORE_UNREADY = 0;
    public static final int NETCORE_READY = 999;

    public static final int AIDL_SERCICE_CONNECTED = 101;
    public static final int AIDL_SERCICE_DISCONNECTED = 102;

    public static final int SET_LONGLINK_HOST_PORT_SUC = 201;
    public static final int SET_LONGLINK_DEBUG_IP_SUC = 202;
    public static final int SET_SHORTLINK_PORT_SUC = 203;
    public static final int SET_SHORTLINK_DEBUG_IP_SUC = 204;
    public static final int SET_DEBUG_IP_SUC = 205;
}
