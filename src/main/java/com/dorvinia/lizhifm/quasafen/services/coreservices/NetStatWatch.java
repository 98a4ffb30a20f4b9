/*
 * Declares a watcher callback that takes a status, a code, a message and an extra object, together
 * with the status values it can receive. The values are spread over several ranges: 1 to 9, 1102
 * and 1103, and five-digit groups from 10001 upward. Each constant has its own value, so none can
 * be confused with another in a switch.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

public interface NetStatWatch {
    public static final int STATUS_UNKNOW = 8;
    public static final int STATUS_OUT_OF_BIND = 9;
    public static final int STATUS_SOCKET_CREATE_PROXY = 1;
    public static final int STATUS_SOCKET_CREATE_FINISH_SC = 2;
    public static final int STATUS_VALIDATE_SUCCESS = 3;
    public static final int STATUS_RECEIVED_DATA_OK = 4;
    public static final int STATUS_SEND_DATA_OK = 5;
    public static final int STATUS_SERVICE_INIT = 10001;
    public static final int STATUS_SERVICE_DESTROY = 10002;
    public static final int STATUS_NETWORK_ACTIVE = 10003;
    public static final int STATUS_NETWORK_DEACTIVE = 10004;
    public static final int STATUS_START_VALIDATE = 7;
    public static final int STATUS_END_VALIDATE = 10101;
    public static final int STATUS_CONNECT = 6;
    public static final int STATUS_DISCONNECT = 10102;
    public static final int STATUS_RESPONSE = 1102;
    public static final int STATUS_NOTIFY = 1103;
    public static final int STATUS_RECORD = 10601;
    public static final int STATUS_PLAY_PROGRAM = 10201;
    public static final int STATUS_PLAY_NETWORK = 10202;
    public static final int STATUS_DOWNLOAD_PROGRAM = 10301;
    public static final int STATUS_DOWNLOAD_NETWORK = 10302;
    public static final int STATUS_UPLOAD_PROGRAM = 10501;
    public static final int STATUS_UPLOAD_NETWORK = 10502;

    /**
     * extra is an untyped Object, so receivers must check its type before casting.
     */
    void watch(int status, int code, String message, Object extra);
}
