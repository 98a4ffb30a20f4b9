/*
 * Result of a form upload. Both overrides only delegate to CosXmlResult, so it records the status
 * code, message and headers and prints them as "code|message".
 */
package com.quasafen.cos.xml.model.object;

import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;
import com.quasafen.cos.xml.model.CosXmlResult;
import com.quasafen.upload.core.http.HttpResponse;

/**
 * 表单上传结果结构体
 */
public class PostObjectResult extends CosXmlResult{

    @Override
    public void parseResponseBody(HttpResponse httpResponse) throws CosXmlClientException, CosXmlServiceException {
        super.parseResponseBody(httpResponse);
    }

    @Override
    public String printResult() {
        return super.printResult();
    }
}
