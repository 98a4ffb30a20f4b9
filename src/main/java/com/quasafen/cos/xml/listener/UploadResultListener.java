/*
 * Callback for an upload's outcome. onSuccess receives the parsed UploadFinish, and onFail
 * receives a client-side or service-side exception.
 */
package com.quasafen.cos.xml.listener;

import com.quasafen.cos.xml.common.UploadFinish;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;

/**
 * 上传结果监听接口
 */

public interface UploadResultListener {
    void onSuccess(UploadFinish uploadFinish);
    void onFail(CosXmlClientException clientException, CosXmlServiceException serviceException);
}
