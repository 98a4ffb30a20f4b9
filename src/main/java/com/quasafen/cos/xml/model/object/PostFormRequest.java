/*
 * Describes a POST upload whose body is a form built from a private FormStruct. checkParameters
 * runs the parent check first. It then requires a data source and, when a path is given, checks
 * that the path names an existing regular file. getRequestBody merges the struct's two header maps
 * into a FormRequestBody and wraps it with RequestBodySerializer. Custom headers are the only ones
 * that can be set from outside, through setCustomerHeader.
 */
package com.quasafen.cos.xml.model.object;

import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.listener.UploadProgressListener;
import com.quasafen.upload.core.http.FormRequestBody;
import com.quasafen.upload.core.http.RequestBodySerializer;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单上传请求结构体
 */
public class PostFormRequest extends ObjectRequest {
    private FormStruct formStruct = new FormStruct();
    /**
     * Stored and returned as it is; nothing in this class calls it.
     */
    private UploadProgressListener progressListener;

    @Override
    public void checkParameters() throws CosXmlClientException {
        super.checkParameters();
        formStruct.checkParameters();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    public UploadProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public RequestBodySerializer getRequestBody() throws CosXmlClientException {
        FormRequestBody requestBody = new FormRequestBody();
        requestBody.setBodyParameters(formStruct.getFormParameters());
        return RequestBodySerializer.wrap(requestBody);
    }

    /**
     * A null key or value is ignored. A repeated key replaces the earlier value but keeps its
     * first place in the LinkedHashMap.
     */
    public void setCustomerHeader(String key, String value) {
        if (key != null && value != null) {
            formStruct.customHeaders.put(key, value);
        }
    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public PostFormRequest(String srcPath) {
        this();
        formStruct.srcPath = srcPath;
    }

    public PostFormRequest() {
    }

    private class FormStruct {
        String srcPath;
        InputStream inputStream;
        byte[] data;
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> customHeaders = new LinkedHashMap<>();

        public void checkParameters() throws CosXmlClientException{
            // Fails only when all three sources are null. Example: a path that names a directory
            // passes this step but then throws "srcPath is invalid".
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
         * Fixed headers go in first and custom ones after them. A custom key that equals a fixed
         * key replaces its value and keeps the fixed key's position.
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

}
