/*
 * Declares what an uploader offers: cancelling one request or all of them, posting an object to a
 * bucket URL with a result listener and slice info, and releasing resources.
 */
package com.quasafen.cos.xml.listener;

import com.quasafen.cos.xml.model.CosXmlRequest;
import com.quasafen.cos.xml.model.object.FileSlicePartStruct;
import com.quasafen.cos.xml.model.object.ObjectRequest;

/**
 * 操作集合
 */
public interface SimpleCosXml {
    void cancel(CosXmlRequest request);

    void cancelAll();

    /**
     * 上传前请求服务器
     */
    void postObjectAsync(String bucketUrl, ObjectRequest objectRequest,
                         CosXmlResultListener resultListener, FileSlicePartStruct mFileSliceStruct);

    /**
     * 主动释放资源
     */
    void release();
}
