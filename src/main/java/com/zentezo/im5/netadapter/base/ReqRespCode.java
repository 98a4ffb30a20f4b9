/*
 * Error type and code constants for requests and responses; the negative request codes are the
 * ones IM5TaskQueue raises locally.
 */
package com.zentezo.im5.netadapter.base;

public class ReqRespCode {
    /**
     * The error type that IM5TaskQueue pairs with each locally raised request code below.
     */
    public static final int ERR_TYPE_REQUEST_ERROR = 3;
    /**
     * Reported both when a task's timer fires and when the task is cancelled.
     */
    public static final int ERR_CODE_REQUEST_LOCALTASKTIMEOUT = -1;
    /**
     * 发送时，如果网络不可用
     */
    public static final int ERR_CODE_REQUEST_NETWORK_UNAVAILABLE = -6;
    /**
     * Reported when the waiting queue is full while the service is disconnected.
     */
    public static final int ERR_CODE_SERVICE_NOT_READY = -99999;
    /**
     * Reported when the running queue already holds its limit of 200 tasks.
     */
    public static final int ERR_CODE_REQUEST_FREQUENTLY = -99998;

    //response code
    public static final int ERR_CODE_RESPONSE_SUCCESS = 0; // 响应成功
    public static final int ERR_CODE_RESPONSE_TOKEN_UPDATED = 244;   //合约过期更新合约
    public static final int ERR_CODE_RESPONSE_RISK_CONTROL_FAILURE = 245;   //命中策略中心规则
    public static final int ERR_CODE_RESPONSE_PARAMTER_UNSAFE = 246; // 参数不安全，命中策略中心规则
    public static final int ERR_CODE_RESPONSE_AUDITING = 247; // 命中审核规则
    public static final int ERR_CODE_RESPONSE_CONTENT_VIOLATION = 248; // 请点内容违规
    public static final int ERR_CODE_RESPONSE_PARAMETER_ERROR = 249; // 参数异常,包含客户端传递的参数错误或协议字段的缺失
    public static final int ERR_CODE_RESPONSE_NO_PERMISSION = 250; // 权限不足
    public static final int ERR_CODE_RESPONSE_VALIDATION_FAILURE = 251; // 身份验证失败
    public static final int ERR_CODE_RESPONSE_SESSION_TIMEOUT = 252; // 会话过期，要求客户端做重登陆处理
    public static final int ERR_CODE_RESPONSE_SERVER_INTERNAL_ERROR = 253; // 服务器内部错误
    public static final int ERR_CODE_RESPONSE_UNKNOWN = 254; // 请求未知错误
    public static final int ERR_CODE_RESPONSE_SYSTEM_BUSY = 255; // 系统繁忙，请稍候

    public static final int ERR_TYPE_RESPONSE_OK = 0;
    public static final int ERR_TYPE_CONNECT_RETRY_OUT = 1;
    // 响应错误
    public static final int ERR_TYPE_RESPONSE_ERROR = 4;
    //服务端返回非Response解码出错
    public static final int ERR_TYPE_RESPONSE_CODEC = 5;
}
