package com.quasafen.cos.xml.exception;

import com.quasafen.upload.core.common.QCloudServiceException;

/**
 * An upload request the server refused (getStatusCode: its HTTP status).
 */
public class CosXmlServiceException extends QCloudServiceException {
    private static final long serialVersionUID = 1L;

    public CosXmlServiceException(String message) {
        super(message);
    }
}
