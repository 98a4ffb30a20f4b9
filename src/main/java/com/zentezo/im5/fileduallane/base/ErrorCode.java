/*
 * Error type and code constants passed to upload failure callbacks: client or server type, plus
 * unknown and timeout codes.
 */
package com.zentezo.im5.fileduallane.base;

public class ErrorCode {
    public static int ERROR_TYPE_CLIENT = 0x00000003;
    public static int ERROR_TYPE_SERVER = 0x00000004;

    public static int ERROR_CODE_UNKNOWN = -1;         // 未知错误码
    public static int ERROR_CODE_TIMEOUT = 1006;       // 超时
}
