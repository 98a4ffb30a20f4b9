/*
 * Holds the string constants that name SDK events: the app domain fetch, identify, DNS and
 * HTTP-DNS lookups, long and short link connections, TLS, upload requests, and client actions such
 * as conversation listing, messaging, SDK init, login and file upload. Each value is its field
 * name with the prefix EVENT_IM5_.
 */
package com.zentezo.im5.sdk.events;

public class EventNames {
    /**
     * 客户端请求会话列表
     */
    public static final String CLIENT_CONV_GET_LIST = "EVENT_IM5_CLIENT_CONV_GET_LIST";
    public static final String APPDNS = "EVENT_IM5_APPDNS"; // 拉取应用域名
    public static final String APPDNS_RESULT = "EVENT_IM5_APPDNS_RESULT"; // 拉取应用域名结果
    /**
     * Shares its name with IDENTIFY_RESULT below, the suffix _RESULT marking the event for the
     * outcome of the matching request.
     */
    public static final String IDENTIFY = "EVENT_IM5_IDENTIFY";
    public static final String IDENTIFY_RESULT = "EVENT_IM5_IDENTIFY_RESULT";
    public static final String ONNEWDNS = "EVENT_IM5_ONNEWDNS"; // 下行通知更新域名列表
    public static final String ONHTTPDNS = "EVENT_IM5_ONHTTPDNS"; // 原生httpdns

    /**
     * Each provider lookup has a pair: the plain name for the lookup and the _RESULT name for its
     * outcome.
     */
    public static final String HTTPDNS_TENCENT = "EVENT_IM5_HTTPDNS_TENCENT"; // tencent httpdns
    public static final String HTTPDNS_TENCENT_RESULT = "EVENT_IM5_HTTPDNS_TENCENT_RESULT"; // tencent httpdns

    public static final String HTTPDNS_GOOGLE = "EVENT_IM5_HTTPDNS_GOOGLE"; // google httpdns
    public static final String HTTPDNS_GOOGLE_RESULT = "EVENT_IM5_HTTPDNS_GOOGLE_RESULT"; // google httpdns

    public static final String ONLOCALDNS = "EVENT_IM5_ONLOCALDNS"; // 本地dns
    public static final String LONGLINK = "EVENT_IM5_LONGLINK"; // 长链接连接
    public static final String SHORTLINK = "EVENT_IM5_SHORTLINK"; // 短链接
    public static final String TLS = "EVENT_IM5_TLS";

    public static final String UPLOAD_APPLAY = "EVENT_IM5_UPLOAD_APPLAY"; // 申请上传任务
    public static final String UPLOAD_APPLAY_RESULT = "EVENT_IM5_UPLOAD_APPLAY_RESULT"; // 申请上传任务返回
    public static final String UPLOAD = "EVENT_IM5_UPLOAD"; // 上传
    public static final String UPLOAD_RESULT = "EVENT_IM5_UPLOAD_RESULT"; // 上传结果

    /**
     * The CLIENT_ names cover actions started from the client side, as opposed to the network and
     * DNS stages above.
     */
    public static final String CLIENT_MESSAGE_RECEIVE= "EVENT_IM5_CLIENT_MESSAGE_RECEIVE"; 
    public static final String CLIENT_MESSAGE_SYNC = "EVENT_IM5_CLIENT_MESSAGE_SYNC"; 
    public static final String CLIENT_MESSAGE_SEND = "EVENT_IM5_CLIENT_MESSAGE_SEND"; 
    public static final String CLIENT_MESSAGE_GET_HISTORY= "EVENT_IM5_CLIENT_MESSAGE_GET_HISTORY"; 
    /**
     * Kept apart from CLIENT_MESSAGE_GET_HISTORY, so local and remote history fetches carry
     * different event names.
     */
    public static final String CLIENT_MESSAGE_GET_LOCAL_HISTORY= "EVENT_IM5_CLIENT_MESSAGE_GET_LOCAL_HISTORY";
    public static final String CLIENT_SDK_INIT = "EVENT_IM5_CLIENT_SDK_INIT"; 
    public static final String CLIENT_USER_LOGIN = "EVENT_IM5_CLIENT_USER_LOGIN"; 
    public static final String CLIENT_FILE_UPLOAD = "EVENT_IM5_CLIENT_FILE_UPLOAD"; 
}
