/*
 * Carries a local client-side failure together with a numeric code. Every constructor stores the
 * value returned by ClientErrorCode.to(errorCode).getCode(), not the raw argument.
 */
package com.quasafen.cos.xml.exception;

import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.upload.core.common.QCloudClientException;

/**
 * 客户端异常
 */

public class CosXmlClientException extends QCloudClientException {
    private static final long serialVersionUID = 1L;
    /**
     * Public and final, so it is set once in each constructor and never changes after that.
     */
    public final int errorCode;

    public CosXmlClientException(int errorCode, String s) {
        super(s);
        this.errorCode = ClientErrorCode.to(errorCode).getCode();
    }

    public CosXmlClientException(int errorCode, String s, Throwable throwable) {
        super(s, throwable);
        this.errorCode = ClientErrorCode.to(errorCode).getCode();
    }

    public CosXmlClientException(int errorCode, Throwable throwable) {
        super(throwable);
        this.errorCode = ClientErrorCode.to(errorCode).getCode();
    }
}
