/*
 * Base class for request results. parseResponseBody copies the status code, message and headers
 * from an HttpResponse. The raw OkHttp response field is set separately and is what the JSON
 * parsers read. parseUploadFinish and parseUploadResult use Gson to turn that body into an
 * UploadFinish or an UploadResult.
 */
package com.quasafen.cos.xml.model;

import com.google.gson.Gson;
import com.quasafen.cos.xml.common.UploadFinish;
import com.quasafen.cos.xml.common.UploadResult;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;
import com.quasafen.upload.core.http.HttpResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 请求结果基类
 */
public abstract class CosXmlResult {
    public int httpCode;                                      //响应码
    public String httpMessage;                                //响应描述
    public Map<String, List<String>> headers;                 //响应头
    /**
     * parseResponseBody does not set this field, and both parse methods return null while it is
     * null.
     */
    public Response response;                                 //原始响应

    public void parseResponseBody(HttpResponse httpResponse) throws CosXmlClientException, CosXmlServiceException {
        this.httpCode = httpResponse.code();
        this.httpMessage = httpResponse.message();
        this.headers = httpResponse.headers();
    }

    /**
     * 获取上传返回体
     */
    public UploadFinish parseUploadFinish() {
        // OkHttp's string() reads and closes the body, so call only one parse method, and only
        // once, for each response.
        if (response == null || response.body() == null) return null;

        try {
            return new Gson().fromJson(response.body().string(), UploadFinish.class);
        } catch (IOException e) {
            // A read failure returns an empty UploadFinish instead of null, so callers can tell an
            // unreadable body apart from a missing one.
            e.printStackTrace();
            return new UploadFinish();
        }

    }

    /**
     * 获取上传结果
     */
    public UploadResult parseUploadResult() {
        if (response == null || response.body() == null) return null;

        try {
            return new Gson().fromJson(response.body().string(), UploadResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            return new UploadResult();
        }
    }

    public String printResult() {
        StringBuilder builder = new StringBuilder();
        // Example: a code of 200 with the message "OK" gives "200|OK".
        builder.append(httpCode).append("|").append(httpMessage);
        return builder.toString();
    }

    @Override
    public String toString() {
        return "CosXmlResult{" +
                "httpCode=" + httpCode +
                ", httpMessage='" + httpMessage + '\'' +
                ", headers=" + headers +
                ", response=" + response +
                '}';
    }
}
