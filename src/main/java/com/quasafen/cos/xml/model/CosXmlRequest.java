package com.quasafen.cos.xml.model;

import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.upload.core.common.QCloudTaskStateListener;
import com.quasafen.upload.core.http.HttpTask;
import com.quasafen.upload.core.http.RequestBodySerializer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An upload request: its method, body and checks, and the HTTP task that runs it
 * (CosXmlSimpleService.schedule sets it).
 */
public abstract class CosXmlRequest {
    protected String requestURL;
    protected Map<String, List<String>> requestHeaders = new LinkedHashMap<>();
    private boolean needMD5;
    private HttpTask httpTask;
    private QCloudTaskStateListener taskStateListener;

    public abstract String getMethod();

    public abstract RequestBodySerializer getRequestBody() throws CosXmlClientException;

    public abstract void checkParameters() throws CosXmlClientException;

    public boolean isNeedMD5() {
        return needMD5;
    }

    public void setNeedMD5(boolean needMD5) {
        this.needMD5 = needMD5;
    }

    public void setTaskStateListener(QCloudTaskStateListener taskStateListener) {
        this.taskStateListener = taskStateListener;
    }

    public HttpTask getHttpTask() {
        return httpTask;
    }

    public void setTask(HttpTask httpTask) {
        this.httpTask = httpTask;
        if (httpTask != null) {
            httpTask.addStateListener(taskStateListener);
        }
    }
}
