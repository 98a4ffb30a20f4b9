/*
 * Groups the integer result constants. These are 0 for success, small positive error types, one
 * positive message-recalled code, local negative codes from -9000 to -9999, and a band of codes
 * from 243 to 255.
 */
package com.zentezo.im5.sdk.base;

/**
 * ERROR_CODE_NON and ERROR_CODE_SUCCESS share the value 0, so a result of 0 cannot tell them
 * apart. The ERROR_TYPE_* values (3, 4, 7, 11) form a set separate from ERROR_CODE_ROMA_DECODE
 * (1). The negative codes are not declared in numeric order: -9997, -9996, -9900, -9999 and -9998
 * come after -9012. Check the whole range before adding a value.
 */
public class IM5ErrorCode {
    /**
     * no error
     */
    public static final int ERROR_CODE_NON                   = 0;

    /**
     * no error
     */
    public static final int ERROR_CODE_SUCCESS               = 0;

    /**
     * roma decode error code
     */
    public static final int ERROR_CODE_ROMA_DECODE           = 1;

    /**
     * error type client error
     */
    public static final int ERROR_TYPE_CLIENT                = 3;

    /**
     * error type server error
     */
    public static final int ERROR_TYPE_SERVER                = 4;

    /**
     * error type endecode error
     */
    public static final int ERROR_TYPE_ECT_ENDECODE          = 7;

    /**
     * error type roma failed
     */
    public static final int ERROR_TYPE_ETC_ROMA_FAILED       = 11;

    /**
     * 消息已被撤回
     */
    public static final int ERROR_CODE_MSG_RECALLED          = 10009;

    /**
     * not initized
     */
    public static final int ERROR_CODE_NO_INITIALIZED        = -9000;

    /**
     * 会话uin空
     */
    public static final int ERROR_CODE_SESSION_UIN_EMPTY     = -9001;

    /**
     * 消息不存在
     */
    public static final int ERROR_CODE_MESSAGE_NOT_EXIST     = -9002;

    /**
     * 消息不允许撤回类型
     */
    public static final int ERROR_CODE_MESSAGE_CANNOT_RECALL_TYPE   = -9003;

    /**
     * 消息不允许撤回状态
     */
    public static final int ERROR_CODE_MESSAGE_CANNOT_RECALL_STATUS = -9004;

    /**
     * 文件地址空
     */
    public static final int ERROR_CODE_FILE_PATH_EMPTY       = -9005;

    /**
     * 本地会话不存在
     */
    public static final int ERROR_CODE_LOCAL_CONV_NOEXIST    = -9006;

    /**
     * 写入消息数据库失败
     */
    public static final int ERROR_CODE_INSET_MESSAGE_FAIL    = -9007;

    /**
     * 消息为空
     */
    public static final int ERROR_CODE_MESSAGE_IS_NULL       = -9008;

    /**
     * 发消息太频繁
     */
    public static final int ERROR_CODE_MESSAGE_FREQUENTLY    = -9009;

    /**
     * 消息类型错误
     */
    public static final int ERROR_CODE_MESSAGE_ERROR_TYPE    = -9010;

    /**
     * 消息状态错误
     */
    public static final int ERROR_CODE_MESSAGE_ERROR_STATUS  = -9011;

    /**
     * 消息发送者权限错误、群禁言时
     */
    public static final int ERROR_CODE_MESSAGE_PERMISSION_DENIED  = -9012;

    /**
     * 未知错误
     */
    public static final int ERROR_CODE_UNKNOWN_ERROR         = -9997;

    /**
     * not supported
     */
    public static final int ERROR_CODE_UNSUPPORT             = -9996;

    /**
     * authentiaction flow authentiaction stop
     */
    public static final int ERROR_CODE_NOT_AUTHED            = -9900;

    /**
     * task not exist
     */
    public static final int ERROR_CODE_NO_TASK               = -9999;

    /**
     * parameter error
     */
    public static final int ERROR_CODE_PARAMETER_ERROR       = -9998;

    /**
     * These five codes form a band from 243 to 255 and are also not in numeric order (255 is
     * declared before 254). Scan the full band before adding a value so that two names don't end
     * up sharing one number.
     */
    public static final int IM5ErrorParamError       = 249;      //无效的参数
    public static final int IM5ErrorFrozen           = 243;      //设备被冻结
    public static final int IM5ErrorServerInterError = 253;      //服务内部错误
    public static final int IM5ErrorServerBusy       = 255;      //服务忙,稍后重试
    public static final int IM5ErrorServerUnknown    = 254;      //未知错误
}
