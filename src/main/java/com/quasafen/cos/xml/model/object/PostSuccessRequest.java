/*
 * Describes a POST request with a multipart body, built from a private FormStruct that matches
 * PostFormRequest's. checkParameters runs the parent check and then needs a path, bytes or a
 * stream, and any path must name an existing regular file. getRequestBody merges the header maps
 * into a MultipartStreamRequestBody and wraps it with RequestBodySerializer.multiPart.
 */
package com.quasafen.cos.xml.model.object;

import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.upload.core.http.MultipartStreamRequestBody;
import com.quasafen.upload.core.http.RequestBodySerializer;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传完成请求结构体
 */
public class PostSuccessRequest extends ObjectRequest {
    private FormStruct formStruct = new FormStruct();

    private class FormStruct {
        String srcPath;
        InputStream inputStream;
        byte[] data;
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> customHeaders = new LinkedHashMap<>();

        public void checkParameters() throws CosXmlClientException{
            // Example: new PostSuccessRequest() leaves all three sources null, so checkParameters
            // throws INVALID_ARGUMENT with "data souce = null".
            if (srcPath == null && data == null && inputStream == null) {
                throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "data souce = null");
            }

            if(srcPath != null) {
                File file = new File(srcPath);
                if(!file.exists() || !file.isFile()) {
                    throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "srcPath is invalid");
                }
            }
        }

        /**
         * Custom headers are added after the fixed ones and win when keys match; iteration follows
         * insertion order.
         */
        public Map<String, String> getFormParameters(){
            Map<String, String> parameters = new LinkedHashMap<>();
            for(Map.Entry<String, String> entry : headers.entrySet()){
                parameters.put(entry.getKey(), entry.getValue());
            }
            for(Map.Entry<String, String> entry : customHeaders.entrySet()){
                parameters.put(entry.getKey(), entry.getValue());
            }
            return parameters;
        }
    }

    @Override
    public void checkParameters() throws CosXmlClientException {
        super.checkParameters();
        formStruct.checkParameters();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public RequestBodySerializer getRequestBody() throws CosXmlClientException {
        MultipartStreamRequestBody requestBody = new MultipartStreamRequestBody();
        requestBody.setBodyParameters(formStruct.getFormParameters());
        return RequestBodySerializer.multiPart(requestBody);
    }

    /**
     * A null key or value is ignored. This is the only setter here that writes to the form maps.
     */
    public void setCustomerHeader(String key, String value) {
        if (key != null && value != null) {
            formStruct.customHeaders.put(key, value);
        }
    }

    /**
     * Does not chain to this(), but the result is the same because the no-argument constructor is
     * empty.
     */
    public PostSuccessRequest(String srcPath) {
        formStruct.srcPath = srcPath;
    }

    public PostSuccessRequest() {
    }

}
