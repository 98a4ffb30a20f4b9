package com.quasafen.cos.xml.listener;

import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;
import com.quasafen.cos.xml.model.CosXmlRequest;
import com.quasafen.cos.xml.model.CosXmlResult;

/**
 * 结果回调接口
 */

public interface CosXmlResultListener {

    /**
     * 成功回调
     * @param request 请求结构体
     * @param result 结果
     */
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    /**
     * 失败回调
     * @param request 请求结构体
     * @param clientException 失败本地原因 比如参数非法等
     * @param serviceException 失败服务器原因
     */
    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
