/*
 * Checked exception carrying an integer result code, with static codes for local failures such as
 * encoding, decoding, connection, timeout, empty host, bad parameters and cancellation.
 */
package com.zentezo.quasafen.lthrift.service;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ITException extends Exception {

    /**
     * http解码异常，表示reponse->object失败
     */
    public static int DECODE_EXCEPTION = -10001;
    /**
     * http编码异常，表示request->stream失败
     */
    public static int ENCODE_EXCEPTION = -10000;

    /**
     * http 连接失败
     */
    public static int CONNECT_FAIL = -10010;

    /**
     * 请求超时
     */
    public static int REQUEST_TIMEOUT_EXCEPTION = -10003;

    /**
     * host为空
     */
    public static int HOST_EMPTY_EXCEPTION = -10004;

    /**
     * 请求参数异常
     */
    public static int PARAM_ERROR_EXCEPTION = -10999;

    /**
     * 未知异常或其他
     */
    public static int UNKNOW_EXCEPTION = -1;

    public static int REQUEST_CANCELED_EXCEPTION = -10009;

    private int code;


    public ITException() {
        super();
    }

    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        BlockTracer2.enter(25286);
        // The code is always prefixed. Code -10001 with message "decode error:x" yields
        // "code:-10001,decode error:x", and a null or empty message yields just "code:-10001". The
        // no-argument constructor leaves the code at 0.
        if (TextUtils.isEmpty(super.getMessage())) {
            String s = "code:" + getCode();
            BlockTracer2.exit(25286);
            return s;
        } else {
            String s = "code:" + getCode() + "," + super.getMessage();
            BlockTracer2.exit(25286);
            return s;
        }

    }

    public ITException(int code, String message) {
        super(message);
        this.code = code;
    }
}
