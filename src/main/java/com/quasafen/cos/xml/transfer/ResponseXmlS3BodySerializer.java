package com.quasafen.cos.xml.transfer;

import com.quasafen.cos.xml.model.CosXmlResult;
import com.quasafen.upload.core.common.QCloudClientException;
import com.quasafen.upload.core.common.QCloudServiceException;
import com.quasafen.upload.core.http.HttpResponse;
import com.quasafen.upload.core.http.ResponseBodyConverter;

/**
 * Fills the request's result from the reply (CosXmlResult.parseResponseBody).
 */
public class ResponseXmlS3BodySerializer<T extends CosXmlResult> extends ResponseBodyConverter<T> {
    private final T result;

    public ResponseXmlS3BodySerializer(T result) {
        this.result = result;
    }

    @Override
    public T convert(HttpResponse response) throws QCloudClientException, QCloudServiceException {
        result.parseResponseBody(response);
        return result;
    }
}
