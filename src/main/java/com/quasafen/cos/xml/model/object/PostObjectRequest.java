package com.quasafen.cos.xml.model.object;

import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.listener.UploadProgressListener;
import com.quasafen.upload.core.http.MultipartStreamRequestBody;
import com.quasafen.upload.core.http.RequestBodySerializer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One slice of a file (offset, size) posted as a multipart form with the custom fields
 * (UploadTask sends "offset" and "size").
 */
public class PostObjectRequest extends ObjectRequest {
    private final String srcPath;
    private final long offset;
    private final long sliceSize;
    private final Map<String, String> customHeaders = new LinkedHashMap<>();
    private UploadProgressListener progressListener;

    public PostObjectRequest(String srcPath, long offset, long sliceSize) {
        this.srcPath = srcPath;
        this.offset = offset;
        this.sliceSize = sliceSize;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public void checkParameters() throws CosXmlClientException {
        super.checkParameters();
        if (srcPath == null || !new File(srcPath).isFile()) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "srcPath is invalid");
        }
        if (offset < 0 || sliceSize <= 0) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "slice is invalid");
        }
    }

    @Override
    public RequestBodySerializer getRequestBody() throws CosXmlClientException {
        MultipartStreamRequestBody requestBody = new MultipartStreamRequestBody();
        requestBody.setBodyParameters(customHeaders);
        requestBody.setFileSlice(new File(srcPath), offset, sliceSize);
        return RequestBodySerializer.multiPart(requestBody);
    }

    public void setCustomerHeader(String key, String value) {
        if (key != null && value != null) {
            customHeaders.put(key, value);
        }
    }

    public UploadProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String toString() {
        return "PostObjectRequest{srcPath='" + srcPath + "', offset=" + offset + ", sliceSize=" + sliceSize + "}";
    }
}
