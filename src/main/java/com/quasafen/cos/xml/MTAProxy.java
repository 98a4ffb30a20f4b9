package com.quasafen.cos.xml;

import android.content.Context;

import com.dorvinia.socket.network.util.NetUtil;
import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;
import com.quasafen.cos.xml.model.CosXmlRequest;
import com.quasafen.upload.core.common.QCloudClientException;
import com.quasafen.upload.core.common.QCloudServiceException;
import com.quasafen.upload.core.util.LogServer;

/**
 * Logs the upload's failed requests and gives them as the upload's own exceptions.
 */
public final class MTAProxy {
    private static final MTAProxy INSTANCE = new MTAProxy();
    private static Context appContext;

    private MTAProxy() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static MTAProxy getInstance() {
        return INSTANCE;
    }

    public CosXmlClientException reportXmlClientException(CosXmlRequest request, QCloudClientException exception) {
        NetUtil.INSTANCE.warn(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "client error " + request, exception);
        if (exception instanceof CosXmlClientException) {
            return (CosXmlClientException) exception;
        }
        return new CosXmlClientException(ClientErrorCode.POOR_NETWORK.getCode(), exception.getMessage(), exception);
    }

    public CosXmlServiceException reportXmlServerException(CosXmlRequest request, QCloudServiceException exception) {
        NetUtil.INSTANCE.warn(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "service error " + request, exception);
        if (exception instanceof CosXmlServiceException) {
            return (CosXmlServiceException) exception;
        }
        CosXmlServiceException serviceException = new CosXmlServiceException(exception.getMessage());
        serviceException.setStatusCode(exception.getStatusCode());
        return serviceException;
    }
}
